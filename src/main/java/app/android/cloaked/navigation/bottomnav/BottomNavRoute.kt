/*
 * Defines the bottom bar's tabs, each pairing a nested graph route with the first screen of that
 * graph, together with a tab item that can carry a badge and the event that switches tabs from
 * code.
 */
package app.android.cloaked.navigation.bottomnav

import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.TRANSITION_ANIMATION_ARGUMENT

/**
 * The tabs of the bottom bar. route names the tab's nested graph in BottomBarNavHost,
 * startDestination the first screen of that graph.
 */
enum class BottomNavRoute(val route: String, val startDestination: String) {
    /**
     * Home and Identities take their start destination from the destination class's toString,
     * while the other tabs use string templates that hold the transition-animation placeholder.
     */
    Home("home_tab", Destination.Home::class.toString()),
    GlobalInbox("global_inbox_tab", "inbox/global/{$TRANSITION_ANIMATION_ARGUMENT}"),
    CallsLog("calls_log_tab", "callslog/global/{$TRANSITION_ANIMATION_ARGUMENT}"),
    Identities("identities_tab", Destination.Search::class.toString()),
    Wallet("wallet_tab", "wallet/{$TRANSITION_ANIMATION_ARGUMENT}")
}

data class BottomNavItem(
    val route: BottomNavRoute,
    val hasBadge: Boolean = false
)

/**
 * Sent through NavigationEvents.eventChannel when code asks for another tab (Navigator.selectTab).
 */
data class ChangeBottomTabEvent(val tab: BottomNavRoute)
