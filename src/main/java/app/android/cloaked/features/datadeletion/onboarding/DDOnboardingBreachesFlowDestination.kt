/*
 * Registers the onboarding breaches flow as a route with no arguments, entered and left with a
 * slide transition.
 */
package app.android.cloaked.features.datadeletion.onboarding

import app.android.cloaked.navigation.NoArgumentsDestination
import app.android.cloaked.navigation.ScreenTransitionAnimation

object DDOnboardingBreachesFlowDestination : NoArgumentsDestination("datadeletion/onboarding/breaches") {
    override val transitionAnimation: ScreenTransitionAnimation
        get() = ScreenTransitionAnimation.SLIDE_IN_OUT
}
