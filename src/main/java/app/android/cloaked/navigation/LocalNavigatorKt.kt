/*
 * Composition locals for the navigator and the navigation events; reading either one without a
 * provided value throws IllegalStateException.
 */
package app.android.cloaked.navigation

import androidx.compose.runtime.staticCompositionLocalOf

val LocalNavigator = staticCompositionLocalOf<Navigator> {
    throw IllegalStateException()
}

val LocalNavEvents = staticCompositionLocalOf<NavigationEvents> {
    throw IllegalStateException()
}
