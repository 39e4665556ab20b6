/*
 * Binds the settings actions, states and activity-type handler to the settings content composable.
 * The result is a composable lambda object that can go wherever a no-argument composable is
 * expected.
 */
package app.android.cloaked.features.identity.detail.settings

import androidx.compose.runtime.Composable
import app.android.cloaked.domain.entities.ActivityType

private class CloakDetailSettingsContentUpdate(
    private val actions: CloakDetailSettingsActions,
    private val states: CloakDetailSettingsStates,
    private val onActivityTypeClicked: (ActivityType) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() =
        CloakDetailSettingsContent(actions, states, onActivityTypeClicked)
}
