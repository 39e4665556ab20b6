/*
 * Declares the argument-free destination for the removal intro step of onboarding. It keeps status
 * and navigation bars transparent with the same scrim in light and dark mode, and it enters and
 * leaves with the slide in and out transition like the other intro steps after the first.
 */
package app.android.cloaked.features.datadeletion.onboarding

import androidx.activity.SystemBarStyle
import androidx.compose.ui.graphics.toArgb
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.navigation.NoArgumentsDestination
import app.android.cloaked.navigation.ScreenTransitionAnimation

object DDOnboardingRemovalIntroDestination : NoArgumentsDestination(
    routeName = "datadeletion/onboarding/removal_intro"
) {

    // Same transparent scrim for light and dark mode
    override val navigationBarStyle: SystemBarStyle
        get() = SystemBarStyle.auto(Colors.transparent.toArgb(), Colors.transparent.toArgb())

    override val transitionAnimation: ScreenTransitionAnimation
        get() = ScreenTransitionAnimation.SLIDE_IN_OUT

    /**
     * Matches the navigation bar's transparent style, so both bars look the same over this screen.
     */
    override val statusBarStyle: SystemBarStyle
        get() = SystemBarStyle.auto(Colors.transparent.toArgb(), Colors.transparent.toArgb())
}
