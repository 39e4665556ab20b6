package app.android.cloaked.features.inbox

import androidx.activity.F_2
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.navigation
import app.android.cloaked.navigation.animatedComposable
import app.android.cloaked.navigation.bottomnav.BottomNavRoute
import u0.M_2
import u0.O_2

/**
 * Registers the inbox graph; the caller decides how the bottom bar shows or hides.
 */
fun NavGraphBuilder.inboxNav(
    toggleBottomNavBarVisibility: (Boolean) -> Unit,
) {
    navigation(
        startDestination = BottomNavRoute.GlobalInbox.getStartDestination(),
        route = BottomNavRoute.GlobalInbox.getRouteTemplate(),
    ) {
        // The route template and argument list must agree on the argument name.
        InboxDestination.GlobalInbox.run {
            animatedComposable(
                route = buildRoute(),
                arguments = listOf(
                    navArgument("pending_requests_activity_type") {
                        type = NavType.StringType
                        // With no argument given, the screen opens on the message activity type.
                        defaultValue = "message"
                    },
                ),
                statusBarStyle = F_2.a_2.a(O_2.h(M_2.h), O_2.h(M_2.h)),
                navigationBarStyle = F_2.a_2.a(O_2.h(M_2.h), O_2.h(M_2.h)),
            ) {
                InboxScreen(
                    toggleBottomNavBarVisibility = toggleBottomNavBarVisibility,
                )
            }
        }
    }
}
