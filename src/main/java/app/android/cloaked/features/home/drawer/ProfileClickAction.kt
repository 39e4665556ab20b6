/*
 * Click handler for the drawer's profile entry: it closes the drawer, records the profile page
 * option and opens the manage profile screen.
 */
package app.android.cloaked.features.home.drawer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material3.DrawerState
import app.android.cloaked.analytics.events.HomeEvent
import app.android.cloaked.navigation.Destination

class ProfileClickAction(
    private val scope: CoroutineScope,
    private val gate: DrawerState,
    private val viewModel: HomeNavDrawerViewModel,
) : () -> Unit {

    override fun invoke() {
        // launch returns at once, so invoke does not block the caller; the steps below run later
        // in the scope.
        scope.launch {
            // Suspends on the drawer state before handling the click.
            gate.close()
            viewModel.analyticsManager.track(
                event = HomeEvent.ProfileMenuOptionEvent("profile_page")
            )

            viewModel.navigator.navigate(Destination.ManageProfile)
        }
    }
}
