/*
 * Renders the settings content for previews. One fake view model serves as both actions and
 * states, and taps on activity types are ignored.
 */
package app.android.cloaked.features.identity.detail.settings

import androidx.compose.runtime.Composable

private class CloakDetailSettingsPreviewContent(
    private val model: FakeCloakDetailSettingsViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() =
        CloakDetailSettingsContent(
            actions = model,
            states = model,
            onActivityTypeClicked = PreviewActivityTypeSelected,
        )
}
