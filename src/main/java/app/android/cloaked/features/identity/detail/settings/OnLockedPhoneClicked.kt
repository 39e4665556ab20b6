/*
 * Passes a locked-phone tap to the settings actions, as a function.
 */
package app.android.cloaked.features.identity.detail.settings

private class OnLockedPhoneClicked(
    private val actions: CloakDetailSettingsActions,
) : () -> Unit {
    override fun invoke() = actions.onLockedPhoneClicked()
}
