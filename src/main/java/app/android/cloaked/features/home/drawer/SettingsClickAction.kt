package app.android.cloaked.features.home.drawer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import a0.y2_2
import app.android.cloaked.analytics.events.HomeEvent
import app.android.cloaked.features.settings.SettingsDestination

class SettingsClickAction(
    private val scope: CoroutineScope,
    private val gate: y2_2,
    private val viewModel: HomeNavDrawerViewModel,
) : () -> Unit {

    /**
     * Returns at once; the coroutine waits on gate before tracking and navigating, and nothing
     * runs if scope is cancelled.
     */
    override fun invoke() {
        scope.launch {
            // Suspends on the drawer state before handling the click.
            gate.b()
            // Logged as a profile-menu option event with label "settings", matching the other
            // drawer actions.
            viewModel.analyticsManager.track(HomeEvent.ProfileMenuOptionEvent("settings"))
            viewModel.navigator.navigate(SettingsDestination.Main)
        }
    }
}
