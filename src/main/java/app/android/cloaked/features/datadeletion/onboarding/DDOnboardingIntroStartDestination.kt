package app.android.cloaked.features.datadeletion.onboarding

import androidx.activity.SystemBarStyle
import app.android.cloaked.navigation.StartDestination
import graphics.BarColors
import graphics.ColorConversions

/**
 * Start destination of the graph; its route is built from the intro route, so renaming that route
 * changes this one too.
 */
object DDOnboardingIntroStartDestination :
    StartDestination(
        routeName = "${DDOnboardingIntroDestination.routeName}/start"
    ) {

    // Same scrim color for light and dark mode
    override val navigationBarStyle: SystemBarStyle
        get() = SystemBarStyle.a(ColorConversions.toColorInt(BarColors.scrim), ColorConversions.toColorInt(BarColors.scrim))

    /**
     * Uses the same scrim color for both arguments, so the status bar looks the same in light and
     * dark mode.
     */
    override val statusBarStyle: SystemBarStyle
        get() = SystemBarStyle.a(ColorConversions.toColorInt(BarColors.scrim), ColorConversions.toColorInt(BarColors.scrim))
}
