/*
 * Passes an ignored toggle to the settings actions, as a function.
 */
package app.android.cloaked.features.identity.detail.settings

private class OnIgnoredToggled(
    private val actions: CloakDetailSettingsActions,
) : () -> Unit {
    override fun invoke() = actions.onIgnoredToggled()
}
