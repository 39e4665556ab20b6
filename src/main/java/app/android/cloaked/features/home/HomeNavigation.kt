/*
 * Adds the home tab's nested navigation graph under the bottom-nav home route, holding the home
 * screen and the action items destination. The visibility callback goes straight to the home
 * screen so it can show or hide the bottom navigation bar.
 */
package app.android.cloaked.features.home

import androidx.activity.SystemBarStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import app.android.cloaked.features.home.actionitems.ActionsItemsScreen
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.addDestination
import app.android.cloaked.navigation.animatedComposable
import app.android.cloaked.navigation.bottomnav.BottomNavRoute

fun NavGraphBuilder.addHomeTab(toggleBottomNavBarVisibility: (visible: Boolean) -> Unit) {
    navigation(
        route = BottomNavRoute.Home.route,
        startDestination = BottomNavRoute.Home.startDestination
    ) {
        // Both system bars get the same transparent style, in light and dark mode.
        val systemBarStyle = SystemBarStyle.auto(
            Color.Transparent.toArgb(),
            Color.Transparent.toArgb()
        )
        animatedComposable(
            route = Destination.Home::class.toString(),
            statusBarStyle = systemBarStyle,
            navigationBarStyle = systemBarStyle
        ) {
            HomeScreen(changeBottomNavVisibility = toggleBottomNavBarVisibility)
        }
        addDestination(
            destination = Destination.ActionItems,
            deepLinks = emptyList(),
            content = {
                ActionsItemsScreen()
            }
        )
    }
}
