/*
 * Adds the calls log section to a navigation graph as a nested graph under the bottom navigation's
 * calls log route. It holds the global calls log screen and is given a callback that shows or
 * hides the bottom bar. A separate composable value renders the voicemail transcript bottom sheet.
 */
package app.android.cloaked.features.callslog

import androidx.activity.SystemBarStyle
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.navigation

import app.android.cloaked.features.callslog.voicemail.VoicemailTranscriptBottomSheetUi
import app.android.cloaked.navigation.animatedComposable
import app.android.cloaked.navigation.bottomnav.BottomNavRoute

/**
 * Registers the calls log navigation graph.
 */
public fun NavGraphBuilder.registerCallsLogNavigation(toggleBottomNavBarVisibility: (visible: Boolean) -> Unit): Unit {
    // The start destination taken from BottomNavRoute.CallsLog has to match a route registered
    // inside this block.
    navigation(startDestination = BottomNavRoute.CallsLog.startDestination, route = BottomNavRoute.CallsLog.route) {
        // The optional string argument pending_requests_activity_type falls back to "call" when
        // the route omits it. Both system bars use the automatic style with transparent colours
        // for light and dark themes.
        animatedComposable(
            route = CallsLogDestination.GlobalCallsLog.buildRoute(),
            arguments = listOf(navArgument(name = "pending_requests_activity_type", builder = {
                defaultValue = "call"
                type = NavType.StringType
            })),
            statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
            navigationBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        ) {
            // The screen reports a selection, open sheet or drawer, during which the bottom bar
            // hides.
            CallsLogScreen(onBooleanChanged = { toggleBottomNavBarVisibility(!it) })
        }
    }
}

// The sheet reads its activity id through its view model's saved state.
val voicemailTranscriptSheet: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
    VoicemailTranscriptBottomSheetUi()
}
