/*
 * Registers the inbox section in the navigation graph as a nested graph under the bottom-nav
 * GlobalInbox route, which holds the global inbox screen. It also defines composable bodies for
 * the contact action sheets. The caller passes a visibility callback, and the inbox screen drives
 * it through its selection changes. Both system bars get transparent styles, so the screen draws
 * behind them.
 */
package app.android.cloaked.features.inbox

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
import app.android.cloaked.navigation.animatedComposable
import app.android.cloaked.features.contacts.actions.MultipleContactsActionsSheetUi
import app.android.cloaked.features.contacts.actions.SingleContactActionsSheetUi
import app.android.cloaked.navigation.bottomnav.BottomNavRoute

fun NavGraphBuilder.addInboxNavigation(
    toggleBottomNavBarVisibility: (Boolean) -> Unit,
) {
    navigation(
        startDestination = BottomNavRoute.GlobalInbox.startDestination,
        route = BottomNavRoute.GlobalInbox.route,
    ) {
        // run makes the destination the receiver, so buildRoute() builds that destination's route.
        InboxDestination.GlobalInbox.run {
            animatedComposable(
                route = buildRoute(),
                arguments = listOf(
                    navArgument("pending_requests_activity_type") {
                        type = NavType.StringType
                        defaultValue = "message"
                    },
                ),
                statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
                navigationBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
            ) {
                // The screen reports a selection or open drawer, during which the bottom bar hides.
                InboxScreen(
                    onSelectionChanged = { toggleBottomNavBarVisibility(!it) },
                )
            }
        }
    }
}

// The contact action sheets take nothing from the back stack entry; their view models read the
// navigation arguments.
val singleContactSheet: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
    SingleContactActionsSheetUi()
}

/**
 * Same shape as singleContactSheet, used for the multiple-contacts actions sheet.
 */
val multipleContactsSheet: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
    MultipleContactsActionsSheetUi()
}
