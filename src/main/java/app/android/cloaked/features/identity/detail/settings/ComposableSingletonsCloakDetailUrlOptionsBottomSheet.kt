/*
 * Preview content that renders the URL options sheet with a sample URL, a no-op dismiss and fake
 * actions.
 */
package app.android.cloaked.features.identity.detail.settings

import androidx.compose.runtime.Composable

val cloakDetailUrlOptionsPreview: @Composable () -> Unit = {
    CloakDetailUrlOptionsBottomSheetUi(
        url = "www.test.com", dismiss = {}, actions = FakeCloakDetailPrimaryUrlActions(),
    )
}
