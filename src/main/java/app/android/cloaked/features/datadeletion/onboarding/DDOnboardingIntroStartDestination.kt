/*
 * Declares an argument-free destination whose route is the intro route with "/start" appended. The
 * onboarding graph renders it with the same screen as the intro. Both bars are transparent, and no
 * transition is set here, so the base class default applies.
 */
package app.android.cloaked.features.datadeletion.onboarding

import androidx.activity.SystemBarStyle
import androidx.compose.ui.graphics.toArgb
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.navigation.NoArgumentsDestination

object DDOnboardingIntroStartDestination :
    NoArgumentsDestination(
        routeName = "${DDOnboardingIntroDestination.routeName}/start"
    ) {

    // Same transparent scrim for light and dark mode
    override val navigationBarStyle: SystemBarStyle
        get() = SystemBarStyle.auto(Colors.transparent.toArgb(), Colors.transparent.toArgb())

    override val statusBarStyle: SystemBarStyle
        get() = SystemBarStyle.auto(Colors.transparent.toArgb(), Colors.transparent.toArgb())
}
