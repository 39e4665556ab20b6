package app.android.cloaked.features.paywall

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navDeepLink

import app.android.cloaked.features.home.subscription.ActivateSubscriptionBottomSheetUi
import app.android.cloaked.features.home.subscription.SubscriptionIntroductionUi
import app.android.cloaked.features.settings.account.recoverykey.subscriptionprompt.RecoveryKeySubscriptionPromptUi
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.bottomnav.addBottomSheet
import app.android.cloaked.navigation.bottomnav.addDestinationBottomSheet

/**
 * Full-screen content of the recovery key subscription prompt; the back stack entry carries no
 * arguments.
 */
val recoveryKeySubscriptionPromptRoute: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    RecoveryKeySubscriptionPromptUi()
}

fun NavGraphBuilder.addSubscriptionsBottomSheets(closeBottomSheet: () -> Unit) {
    // The deep link pattern is built from the paywall's own route, so changing routeName also
    // changes the URI that opens it.
    addDestinationBottomSheet(
        destination = SubscriptionsDestination.Paywall,
        popBackstack = closeBottomSheet,
        deepLinks = listOf(navDeepLink { uriPattern = "cloaked://${SubscriptionsDestination.Paywall.buildRoute()}" }),
        content = { PaywallScreen() }
    )
    // These two sheets use the destination type's KClass string as their route, so navigating to
    // them must use the same string form.
    addBottomSheet(
        route = Destination.ActivateSubscription::class.toString(),
        popBackstack = closeBottomSheet,
        content = { ActivateSubscriptionBottomSheetUi() }
    )
    addBottomSheet(
        route = Destination.SubscriptionIntroduction::class.toString(),
        popBackstack = closeBottomSheet,
        content = { SubscriptionIntroductionUi() }
    )
}
