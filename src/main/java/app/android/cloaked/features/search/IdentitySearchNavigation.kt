/*
 * Registers the identity search and number cleanup screens as animated composables on routes
 * chosen by the caller, and builds the identities tab as a nested graph whose start destination
 * hosts the identity search screen.
 */
package app.android.cloaked.features.search

import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation

import app.android.cloaked.features.search.numbercleanup.NumberCleanupScreen
import app.android.cloaked.navigation.animatedComposable
import app.android.cloaked.navigation.bottomnav.BottomNavRoute

fun NavGraphBuilder.identitySearchScreen(route: String) {
    animatedComposable(route = route) {
        IdentitySearchScreen()
    }
}

fun NavGraphBuilder.numberCleanupScreen(route: String) {
    animatedComposable(route = route) {
        NumberCleanupScreen()
    }
}

/**
 * The identities tab of the bottom navigation: the identity search screen is its start
 * destination.
 */
fun NavGraphBuilder.addIdentitiesTab(toggleBottomNavBarVisibility: (visible: Boolean) -> Unit) {
    navigation(
        route = BottomNavRoute.Identities.route,
        startDestination = BottomNavRoute.Identities.startDestination
    ) {
        // The screen's route must equal the graph's startDestination, or the nested graph has no
        // destination to open first.
        identitySearchScreen(BottomNavRoute.Identities.startDestination)
    }
}
