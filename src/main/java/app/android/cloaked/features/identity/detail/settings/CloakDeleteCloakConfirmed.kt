/*
 * Turns the settings actions' delete-confirmed callback into a function that takes no arguments.
 */
package app.android.cloaked.features.identity.detail.settings

private class CloakDeleteCloakConfirmed(
    private val actions: CloakDetailSettingsActions,
) : () -> Unit {
    override fun invoke() = actions.onDeleteCloakConfirmed()
}
