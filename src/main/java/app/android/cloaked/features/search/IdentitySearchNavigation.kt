package app.android.cloaked.features.search

import androidx.navigation.NavGraphBuilder

import app.android.cloaked.features.search.numbercleanup.NumberCleanupScreen

/**
 * Registers the identity search destination under the given route, so callers decide the route
 * string.
 */
fun NavGraphBuilder.identitySearchScreen(route: String) {
    animatedComposable(route = route) {
        IdentitySearchScreen()
    }
}

/**
 * Same pattern for number cleanup; each screen takes no arguments from the back stack entry.
 */
fun NavGraphBuilder.numberCleanupScreen(route: String) {
    animatedComposable(route = route) {
        NumberCleanupScreen()
    }
}
