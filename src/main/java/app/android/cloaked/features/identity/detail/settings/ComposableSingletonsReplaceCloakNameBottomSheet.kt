/*
 * Preview content that shows the replace-name sheet with a sample name and callbacks that do
 * nothing.
 */
package app.android.cloaked.features.identity.detail.settings

import androidx.compose.runtime.Composable

val replaceCloakNamePreview: @Composable () -> Unit = {
    ReplaceCloakNameBottomSheet(
        newUrl = "new name",
        dismiss = {},
        onConfirmed = {},
    )
}
