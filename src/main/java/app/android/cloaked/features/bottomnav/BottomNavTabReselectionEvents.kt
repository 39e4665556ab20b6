/*
 * Holds one event stream per bottom tab; onReselected picks the stream for the given route and
 * offers a single Unit on it for that tab's screen to collect. Being a singleton, the same
 * instance is shared by the bottom bar's view model and the screens listening.
 */
package app.android.cloaked.features.bottomnav

import app.android.cloaked.navigation.bottomnav.BottomNavRoute
import app.android.cloaked.utils.coroutines.UiEventsFlow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Tells a tab's screen that its bottom-bar item was tapped again while it was showing.
 */
@Singleton
class BottomNavTabReselectionEvents @Inject constructor() {
    val homeTabReselected = UiEventsFlow<Unit>()
    val globalInboxTabReselected = UiEventsFlow<Unit>()
    val callsLogTabReselected = UiEventsFlow<Unit>()
    val identitiesTabReselected = UiEventsFlow<Unit>()
    val walletTabReselected = UiEventsFlow<Unit>()

    fun onReselected(route: BottomNavRoute) {
        // Used as an expression, this when must cover every BottomNavRoute, so a new route needs
        // its own stream here.
        when (route) {
            BottomNavRoute.Home -> homeTabReselected
            BottomNavRoute.GlobalInbox -> globalInboxTabReselected
            BottomNavRoute.CallsLog -> callsLogTabReselected
            BottomNavRoute.Identities -> identitiesTabReselected
            BottomNavRoute.Wallet -> walletTabReselected
        }.offerSucceeded(Unit)
    }
}
