/*
 * Logs the user out from the drawer. It first records the menu choice, then, in the view model's
 * scope, sets isLoggingOut around a server logout. After that it records the logout event and
 * navigates to authentication.
 */
package app.android.cloaked.features.home.drawer

import androidx.lifecycle.viewModelScope
import androidx.navigation.navOptions
import app.android.cloaked.analytics.events.AuthenticationEvent
import app.android.cloaked.analytics.events.HomeEvent
import app.android.cloaked.navigation.Destination
import kotlinx.coroutines.launch

class HomeNavDrawerLogOutAction(
    private val viewModel: HomeNavDrawerViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.analyticsManager.track(HomeEvent.ProfileMenuOptionEvent("logout"))

        // Everything after this line runs in a coroutine that lives as long as the view model, so
        // invoke returns before the logout finishes.
        viewModel.viewModelScope.launch {
            viewModel.isLoggingOut.value = true
            viewModel.logOutUseCase.logOut(logOutFromServer = true)
            viewModel.isLoggingOut.value = false

            viewModel.analyticsManager.track(AuthenticationEvent.LogoutEvent())
            viewModel.navigator.navigate(
                Destination.Authentication(
                    navOptions =
                        navOptions {
                            launchSingleTop = true
                            // Removing main_nav_graph and everything above it from the back stack
                            // stops Back from returning to signed-in screens.
                            popUpTo(route = "main_nav_graph") {
                                inclusive = true
                            }
                        },
                ),
            )
        }
    }
}
