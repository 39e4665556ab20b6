/*
 * Binds the sheet parameters, settings states, actions and primary-URL actions to the settings
 * bottom-sheet content. The result is exposed as a composable lambda that takes no arguments.
 */
package app.android.cloaked.features.identity.detail.settings

import androidx.compose.runtime.Composable
import app.android.cloaked.features.design.components.SheetContentParams

private class CloakSettingsBottomSheetContentUpdate(
    private val params: SheetContentParams<CloakSettingsBottomSheet>,
    private val states: CloakDetailSettingsStates,
    private val actions: CloakDetailSettingsActions,
    private val primaryUrlActions: CloakDetailPrimaryUrlActions,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() =
        CloakSettingsBottomSheetContent(params, states, actions, primaryUrlActions)
}
