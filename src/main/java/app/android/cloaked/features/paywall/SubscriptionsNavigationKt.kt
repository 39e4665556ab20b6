package app.android.cloaked.features.paywall

import androidx.navigation.NavGraphBuilder
import androidx.navigation.navDeepLink

import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.bottomnav.addBottomSheet
import app.android.cloaked.navigation.bottomnav.addBottomSheetRoute

fun NavGraphBuilder.subscriptionsBottomSheets(closeBottomSheet: () -> Unit) {
    addBottomSheet(
        destination = SubscriptionsDestination.Paywall,
        closeBottomSheet = closeBottomSheet,
        deeplinks = listOf(navDeepLink { uriPattern = "cloaked://${SubscriptionsDestination.Paywall.buildRoute()}" }),
        content = { PaywallScreen() }
    )
    addBottomSheetRoute(
        id = Destination.ActivateSubscription::class.toString(),
        closeBottomSheet = closeBottomSheet,
        emptyList(),
        emptyList(),
        content = { ActivateSubscriptionScreen() }
    )
    // This sheet, like the one above, is registered with no arguments and no deep links, so it is
    // reachable only through in-app navigation.
    addBottomSheetRoute(
        id = Destination.SubscriptionIntroduction::class.toString(),
        closeBottomSheet = closeBottomSheet,
        emptyList(),
        emptyList(),
        content = { SubscriptionIntroductionScreen() }
    )
}
