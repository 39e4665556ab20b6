/*
 * Declares the argument-free entry point of the identity part of onboarding. Its route,
 * "datadeletion/onboarding/identity", is the prefix that the generation, inbox and usage routes
 * extend. Both system bars stay transparent in light and dark mode, and the screen slides in and
 * out.
 */
package app.android.cloaked.features.datadeletion.onboarding

import androidx.activity.SystemBarStyle
import androidx.compose.ui.graphics.toArgb
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.navigation.NoArgumentsDestination
import app.android.cloaked.navigation.ScreenTransitionAnimation

object DDOnboardingIdentityIntroDestination : NoArgumentsDestination(
    routeName = "datadeletion/onboarding/identity"
) {

    // Same transparent scrim for light and dark mode
    override val navigationBarStyle: SystemBarStyle
        get() = SystemBarStyle.auto(Colors.transparent.toArgb(), Colors.transparent.toArgb())

    override val transitionAnimation: ScreenTransitionAnimation
        get() = ScreenTransitionAnimation.SLIDE_IN_OUT

    /**
     * Uses the same transparent scrim as the navigation bar, so the two bars stay consistent.
     */
    override val statusBarStyle: SystemBarStyle
        get() = SystemBarStyle.auto(Colors.transparent.toArgb(), Colors.transparent.toArgb())
}
