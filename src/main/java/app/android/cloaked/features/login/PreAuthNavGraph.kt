/*
 * Registers the pre-auth destinations on the navigation graph, each under a route string and with
 * its own system bar styles. Each route is the toString of the destination's class, so navigation
 * must build the same string from the same class. The welcome and authentication routes share one
 * composable and force dark, transparent bars. The others use auto styles with transparent colors,
 * and only the first two set a navigation bar style. All screen content comes from
 * PreAuthNavigationComposables and AppUpdateUiComposables, so this function only wires routes to
 * screens.
 */
package app.android.cloaked.features.login

import androidx.activity.SystemBarStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.animatedComposable

/**
 * Registers the screens shown before and right after sign-in: the welcome screen (which also hosts
 * the authentication pages), first-run data setup, the recovery key prompt at signup, the security
 * upgrade and the forced app update.
 */
fun NavGraphBuilder.addPreAuthNavGraph(navController: NavHostController) {
    // The route is derived from the class itself, so renaming or moving the destination class
    // changes the route string.
    animatedComposable(
        route = Destination.WelcomeScreen::class.toString(),
        statusBarStyle = SystemBarStyle.dark(Color.Transparent.toArgb()),
        navigationBarStyle = SystemBarStyle.dark(Color.Transparent.toArgb()),
        content = PreAuthNavigationComposables.welcomeScreenComposable
    )
    // Authentication reuses the welcome screen's composable, so both routes draw the same screen.
    animatedComposable(
        route = Destination.Authentication::class.toString(),
        statusBarStyle = SystemBarStyle.dark(Color.Transparent.toArgb()),
        navigationBarStyle = SystemBarStyle.dark(Color.Transparent.toArgb()),
        content = PreAuthNavigationComposables.welcomeScreenComposable
    )
    // SystemBarStyle.auto picks light or dark bar icons from the system theme, here with
    // transparent scrims in both modes.
    animatedComposable(
        route = Destination.InitialDataSetupScreen::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = PreAuthNavigationComposables.initialDataSetupComposable
    )
    animatedComposable(
        route = Destination.RecoveryKeySignUpPrompt::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = PreAuthNavigationComposables.recoveryKeySignUpPromptComposable
    )
    animatedComposable(
        route = Destination.SecurityUpgrade::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = PreAuthNavigationComposables.securityUpgradeComposable
    )
    // The update screen is wrapped in a new lambda that calls appUpdateUiComposable without
    // arguments, ignoring the back stack entry.
    animatedComposable(
        route = Destination.AppUpdateRequired::class.toString(),
        statusBarStyle = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb()),
        content = { AppUpdateUiComposables.appUpdateUiComposable() }
    )
}
