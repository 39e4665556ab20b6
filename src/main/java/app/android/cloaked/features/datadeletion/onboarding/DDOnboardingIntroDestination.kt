/*
 * Declares the argument-free main intro destination of data deletion onboarding. Its route is the
 * base that the start route appends "/start" to. Both system bars are transparent in every theme,
 * and it is the only shown onboarding destination that pulls up and down rather than sliding.
 */
package app.android.cloaked.features.datadeletion.onboarding

import androidx.activity.SystemBarStyle
import androidx.compose.ui.graphics.toArgb
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.navigation.NoArgumentsDestination
import app.android.cloaked.navigation.ScreenTransitionAnimation

object DDOnboardingIntroDestination :
    NoArgumentsDestination(
        routeName = "datadeletion/onboarding/intro"
    ) {

    // Same transparent scrim for light and dark mode
    override val navigationBarStyle: SystemBarStyle
        get() = SystemBarStyle.auto(Colors.transparent.toArgb(), Colors.transparent.toArgb())

    /**
     * PULL_UP_DOWN differs from the SLIDE_IN_OUT that every other onboarding destination here
     * sets.
     */
    override val transitionAnimation: ScreenTransitionAnimation
        get() = ScreenTransitionAnimation.PULL_UP_DOWN

    override val statusBarStyle: SystemBarStyle
        get() = SystemBarStyle.auto(Colors.transparent.toArgb(), Colors.transparent.toArgb())
}
