/*
 * Declares the argument-free route for the passwords step. The generated password route extends
 * its path, and it slides in and out.
 */
package app.android.cloaked.features.datadeletion.onboarding

import app.android.cloaked.navigation.NoArgumentsDestination
import app.android.cloaked.navigation.ScreenTransitionAnimation

object DDOnboardingPasswordsFlowDestination :
    NoArgumentsDestination(
        routeName = "datadeletion/onboarding/passwords"
    ) {

    override val transitionAnimation: ScreenTransitionAnimation
        get() = ScreenTransitionAnimation.SLIDE_IN_OUT
}
