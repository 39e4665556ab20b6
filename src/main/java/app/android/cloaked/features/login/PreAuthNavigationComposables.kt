/*
 * Collects the pre-authentication destination lambdas in one object so navigation setup can refer
 * to them by field name. Each field points at the shared instance of a matching wrapper object, so
 * all six have the same shape: a composable run inside AnimatedContentScope and given a
 * NavBackStackEntry.
 */
package app.android.cloaked.features.login

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Opting in at object level covers the types of all six fields, so no field needs its own
 * annotation.
 */
@OptIn(ExperimentalAnimationApi::class)
internal object PreAuthNavigationComposables {

    val welcomeScreenComposable: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        PreAuthWelcomeScreen.instance

    val initialDataSetupComposable: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        PreAuthInitialDataSetup.instance

    val recoveryKeySignUpPromptComposable: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        PreAuthRecoveryKeySignUpPrompt.instance

    val recoveryKeyVerifyPasswordComposable: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        PreAuthRecoveryKeyVerifyPassword.instance

    val saveRecoveryKeyComposable: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        PreAuthSaveRecoveryKey.instance

    val securityUpgradeComposable: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        PreAuthSecurityUpgrade.instance
}
