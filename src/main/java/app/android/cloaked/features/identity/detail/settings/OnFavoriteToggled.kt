/*
 * Passes a favorite toggle to the settings actions, as a function.
 */
package app.android.cloaked.features.identity.detail.settings

private class OnFavoriteToggled(
    private val actions: CloakDetailSettingsActions,
) : () -> Unit {
    override fun invoke() = actions.onFavoriteToggled()
}
