package app.android.cloaked.features.home

import Vb.H_2
import androidx.activity.F_2
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import app.android.cloaked.features.home.actionitems.ActionsItemsScreen
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.animatedComposable
import app.android.cloaked.navigation.bottomnav.BottomNavRoute
import u0.M_2
import u0.O_2

/**
 * Nested home graph. toggleBottomNavBarVisibility is handed to HomeScreen only, so the action
 * items screen cannot change the bottom bar.
 */
fun NavGraphBuilder.homeTabNav(toggleBottomNavBarVisibility: (visible: Boolean) -> Unit) {
    navigation(
        route = BottomNavRoute.Home.route,
        startDestination = BottomNavRoute.Home.startDestination
    ) {
        // Both system bar colors get the same value.
        animatedComposable<Destination.Home>(
            systemBarColors = F_2.a_2.a(
                O_2.h(M_2.h),
                O_2.h(M_2.h)
            )
        ) {
            HomeScreen(toggleBottomNavBarVisibility = toggleBottomNavBarVisibility)
        }
        animatedComposable(
            destination = Destination.ActionItems,
            H_2.a,
            content = {
                ActionsItemsScreen()
            }
        )
    }
}
