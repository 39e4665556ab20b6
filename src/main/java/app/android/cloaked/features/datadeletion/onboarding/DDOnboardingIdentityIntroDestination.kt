package app.android.cloaked.features.datadeletion.onboarding

import androidx.activity.SystemBarStyle
import app.android.cloaked.navigation.NoArgumentsDestination
import app.android.cloaked.navigation.ScreenTransitionAnimation
import graphics.BarColors
import graphics.ColorConversions

/**
 * First identity step, with scrim-colored system bars; its route is the prefix of the other
 * identity routes.
 */
object DDOnboardingIdentityIntroDestination : NoArgumentsDestination(
    routeName = "datadeletion/onboarding/identity"
) {

    // Same scrim color for light and dark mode
    override val navigationBarStyle: SystemBarStyle
        get() = SystemBarStyle.a(ColorConversions.toColorInt(BarColors.scrim), ColorConversions.toColorInt(BarColors.scrim))

    /**
     * Slides in and out, like the other identity steps.
     */
    override val transitionAnimation: ScreenTransitionAnimation
        get() = ScreenTransitionAnimation.SLIDE_IN_OUT

    /**
     * Uses the same scrim color for both arguments, so the status bar looks the same in light and
     * dark mode.
     */
    override val statusBarStyle: SystemBarStyle
        get() = SystemBarStyle.a(ColorConversions.toColorInt(BarColors.scrim), ColorConversions.toColorInt(BarColors.scrim))
}
