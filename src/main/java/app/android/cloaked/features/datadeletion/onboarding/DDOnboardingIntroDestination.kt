package app.android.cloaked.features.datadeletion.onboarding

import androidx.activity.SystemBarStyle
import app.android.cloaked.navigation.NoArgumentsDestination
import app.android.cloaked.navigation.ScreenTransitionAnimation
import graphics.BarColors
import graphics.ColorConversions

/**
 * Onboarding intro, whose route also serves as the base of the start destination's route.
 */
object DDOnboardingIntroDestination :
    NoArgumentsDestination(
        routeName = "datadeletion/onboarding/intro"
    ) {

    // Same scrim color for light and dark mode
    override val navigationBarStyle: SystemBarStyle
        get() = SystemBarStyle.a(ColorConversions.toColorInt(BarColors.scrim), ColorConversions.toColorInt(BarColors.scrim))

    /**
     * The only destination here that pulls up and down instead of sliding.
     */
    override val transitionAnimation: ScreenTransitionAnimation
        get() = ScreenTransitionAnimation.PULL_UP_DOWN

    /**
     * Uses the same scrim color for both arguments, so the status bar looks the same in light and
     * dark mode.
     */
    override val statusBarStyle: SystemBarStyle
        get() = SystemBarStyle.a(ColorConversions.toColorInt(BarColors.scrim), ColorConversions.toColorInt(BarColors.scrim))
}
