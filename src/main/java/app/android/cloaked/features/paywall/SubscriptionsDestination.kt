/*
 * Defines the paywall destination, opened with a pull-up/down transition and a transparent
 * navigation bar.
 */
package app.android.cloaked.features.paywall

import androidx.activity.SystemBarStyle

import app.android.cloaked.navigation.NoArgumentsDestination
import app.android.cloaked.navigation.ScreenTransitionAnimation

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

object SubscriptionsDestination {
    object Paywall : NoArgumentsDestination(routeName = "subscriptions/paywall") {
        override val transitionAnimation get() = ScreenTransitionAnimation.PULL_UP_DOWN
        /**
         * SystemBarStyle.auto picks light or dark bar icons from the system theme.
         */
        override val navigationBarStyle
            get() = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb())
    }
}
