/*
 * Passes an edit-category tap to the settings actions, as a function.
 */
package app.android.cloaked.features.identity.detail.settings

private class OnEditCategoryClicked(
    private val actions: CloakDetailSettingsActions,
) : () -> Unit {
    override fun invoke() = actions.onEditCategoryClicked()
}
