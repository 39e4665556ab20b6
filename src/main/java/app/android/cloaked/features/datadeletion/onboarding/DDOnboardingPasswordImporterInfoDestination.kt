/*
 * Declares the argument-free route for the password importer info screen. It slides in and out and
 * sets no system bar styles.
 */
package app.android.cloaked.features.datadeletion.onboarding

import app.android.cloaked.navigation.NoArgumentsDestination
import app.android.cloaked.navigation.ScreenTransitionAnimation

object DDOnboardingPasswordImporterInfoDestination : NoArgumentsDestination(
    routeName = "datadeletion/onboarding/passwords/importer"
) {

    override val transitionAnimation: ScreenTransitionAnimation
        get() = ScreenTransitionAnimation.SLIDE_IN_OUT
}
