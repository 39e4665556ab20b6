/*
 * Renders a Compose tooling preview that applies cloakedTheme around an empty body.
 */
package app.android.cloaked.features.contacts.actions

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.features.design.themes.cloakedTheme

@Preview
@Composable
private fun SingleContactActionsContentPreview() {
    cloakedTheme {
    }
}
