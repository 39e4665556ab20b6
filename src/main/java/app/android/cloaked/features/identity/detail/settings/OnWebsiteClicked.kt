/*
 * Passes a website tap to the settings actions, as a function.
 */
package app.android.cloaked.features.identity.detail.settings

private class OnWebsiteClicked(
    private val actions: CloakDetailSettingsActions,
) : () -> Unit {
    override fun invoke() = actions.onWebsiteClicked()
}
