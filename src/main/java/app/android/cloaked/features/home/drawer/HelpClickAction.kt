/*
 * Click handler for the drawer's help entry: after the drawer closes it logs the choice and opens
 * the help page outside the app through the navigator.
 */
package app.android.cloaked.features.home.drawer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material3.DrawerState
import app.android.cloaked.analytics.events.HomeEvent
import app.android.cloaked.navigation.ExternalDestination

class HelpClickAction(
    private val scope: CoroutineScope,
    private val gate: DrawerState,
    private val viewModel: HomeNavDrawerViewModel,
) : () -> Unit {

    override fun invoke() {
        scope.launch {
            // Suspends on the drawer state before handling the click.
            gate.close()
            viewModel.analyticsManager.track(event = HomeEvent.ProfileMenuOptionEvent("help"))
            // Uses navigateExternal with an OpenLink target instead of an in-app destination.
            viewModel.navigator.navigateExternal(ExternalDestination.OpenLink("https://help.example"))
        }
    }
}
