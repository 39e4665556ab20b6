/*
 * Declares four settings routes as NoArgumentsDestination objects, each pairing a route string
 * with a slide in and out transition.
 */
package app.android.cloaked.features.settings

import androidx.activity.SystemBarStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.android.cloaked.navigation.NoArgumentsDestination
import app.android.cloaked.navigation.ScreenTransitionAnimation

/**
 * Groups the settings routes that are declared as destination objects; the other settings screens
 * are registered by class-name route strings in registerScreens.
 */
object SettingsDestination {
    /**
     * Main keeps the base statusBarStyle; only the other three objects override it.
     */
    object Main : NoArgumentsDestination("settings") {
        override val transitionAnimation = ScreenTransitionAnimation.SLIDE_IN_OUT
    }

    object SubscriptionSettings : NoArgumentsDestination("settings/subscription") {
        override val transitionAnimation = ScreenTransitionAnimation.SLIDE_IN_OUT
        /**
         * Written as a getter, so a new SystemBarStyle is built on each read; auto with
         * transparent light and dark scrims lets the system pick icon colours to suit the theme.
         */
        override val statusBarStyle: SystemBarStyle
            get() = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb())
    }

    object GlobalForwarding : NoArgumentsDestination("settings/forwarding/global") {
        override val transitionAnimation = ScreenTransitionAnimation.SLIDE_IN_OUT
        override val statusBarStyle: SystemBarStyle
            get() = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb())
    }

    object SetRecovery : NoArgumentsDestination("settings/set_recovery") {
        override val transitionAnimation = ScreenTransitionAnimation.SLIDE_IN_OUT
        override val statusBarStyle: SystemBarStyle
            get() = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb())
    }
}
