/*
 * Holds four composable lambdas, each rendering one subscription-related screen: the recovery key
 * subscription prompt, PaywallScreen, ActivateSubscriptionBottomSheetUi and
 * SubscriptionIntroductionUi. Each one receives a NavBackStackEntry but never reads it, so no
 * navigation arguments reach these screens. The first runs with an AnimatedContentScope receiver,
 * the other three with ColumnScope.
 */
package app.android.cloaked.features.paywall

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry
import app.android.cloaked.features.home.subscription.ActivateSubscriptionBottomSheetUi
import app.android.cloaked.features.home.subscription.SubscriptionIntroductionUi
import app.android.cloaked.features.settings.account.recoverykey.subscriptionprompt.recoveryKeySubscriptionPromptUi

internal object `ComposableSingletons$SubscriptionsNavigationKt` {
  val `lambda-1` = composableLambdaInstance(
    -307771451,
    false,
    @Composable fun AnimatedContentScope.(entry: NavBackStackEntry) {
      recoveryKeySubscriptionPromptUi()
    }
  )

  val `lambda-2` = composableLambdaInstance(
    -1678172373,
    false,
    @Composable fun ColumnScope.(entry: NavBackStackEntry) {
      // With a ColumnScope receiver, the caller supplies the column this content is laid out in.
      // The scope itself is not used here.
      PaywallScreen()
    }
  )

  val `lambda-3` = composableLambdaInstance(
    -1728352383,
    false,
    @Composable fun ColumnScope.(entry: NavBackStackEntry) {
      ActivateSubscriptionBottomSheetUi()
    }
  )

  val `lambda-4` = composableLambdaInstance(
    1118608066,
    false,
    @Composable fun ColumnScope.(entry: NavBackStackEntry) {
      SubscriptionIntroductionUi()
    }
  )
}
