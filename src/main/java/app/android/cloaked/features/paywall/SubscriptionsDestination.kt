package app.android.cloaked.features.paywall

import androidx.activity.SystemBarStyle

import app.android.cloaked.navigation.NoArgumentsDestination
import app.android.cloaked.navigation.ScreenTransitionAnimation

import u0.M_2
import u0.O_2

object SubscriptionsDestination {
    object Paywall : NoArgumentsDestination(route = "subscriptions/paywall") {
        override val transitionAnimation get() = ScreenTransitionAnimation.PULL_UP_DOWN
        /**
         * Both the light and dark system bar scrims use the same colour value, so the bars look
         * the same in either theme.
         */
        override val background
            get() = SystemBarStyle.Companion.a(O_2.h(M_2.h), O_2.h(M_2.h))
    }
}
