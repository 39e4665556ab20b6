package app.android.cloaked.features.datadeletion.onboarding

import androidx.activity.SystemBarStyle
import app.android.cloaked.navigation.NoArgumentsDestination
import app.android.cloaked.navigation.ScreenTransitionAnimation
import graphics.BarColors
import graphics.ColorConversions

/**
 * Onboarding step for identity usage, with scrim-colored system bars and a sliding transition.
 */
object DDOnboardingIdentityUsageDestination :
    NoArgumentsDestination(
        routeName = "datadeletion/onboarding/identity/usage"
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
