/*
 * Declares the argument-free route for the other platforms info screen. It enters with the slide
 * in and out transition and sets no system bar styles.
 */
package app.android.cloaked.features.datadeletion.onboarding

import app.android.cloaked.navigation.NoArgumentsDestination
import app.android.cloaked.navigation.ScreenTransitionAnimation

object DDOnboardingOtherPlatformsInfoDestination : NoArgumentsDestination(
    routeName = "datadeletion/onboarding/other_platforms"
) {

    override val transitionAnimation: ScreenTransitionAnimation
        get() = ScreenTransitionAnimation.SLIDE_IN_OUT
}
