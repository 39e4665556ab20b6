/*
 * Click handler for the drawer's settings entry: it closes the drawer, logs the settings option
 * and opens the main settings screen.
 */
package app.android.cloaked.features.home.drawer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material3.DrawerState
import app.android.cloaked.analytics.events.HomeEvent
import app.android.cloaked.features.settings.SettingsDestination

class SettingsClickAction(
    private val scope: CoroutineScope,
    private val gate: DrawerState,
    private val viewModel: HomeNavDrawerViewModel,
) : () -> Unit {

    override fun invoke() {
        scope.launch {
            // Suspends on the drawer state before handling the click.
            gate.close()
            viewModel.analyticsManager.track(HomeEvent.ProfileMenuOptionEvent("settings"))
            // Uses the settings feature's own destination type rather than the shared Destination
            // set.
            viewModel.navigator.navigate(SettingsDestination.Main)
        }
    }
}
