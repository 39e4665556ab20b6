/*
 * Passes a delete tap to the settings actions, as a function.
 */
package app.android.cloaked.features.identity.detail.settings

private class OnDeleteCloakClicked(
    private val actions: CloakDetailSettingsActions,
) : () -> Unit {
    override fun invoke() = actions.onDeleteCloakClicked()
}
