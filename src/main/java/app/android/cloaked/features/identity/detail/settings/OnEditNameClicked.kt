/*
 * Passes an edit-name tap to the settings actions, as a function.
 */
package app.android.cloaked.features.identity.detail.settings

private class OnEditNameClicked(
    private val actions: CloakDetailSettingsActions,
) : () -> Unit {
    override fun invoke() = actions.onEditNameClicked()
}
