/*
 * Wraps RecoveryKeyVerifyPasswordUi as a destination that PreAuthNavigationComposables refers to.
 * It does not read the back-stack entry or the animation scope, so the screen gets no arguments
 * from the route.
 */
package app.android.cloaked.features.login

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.android.cloaked.features.settings.account.recoverykey.verifypassword.RecoveryKeyVerifyPasswordUi

internal object PreAuthRecoveryKeyVerifyPassword {

    @OptIn(ExperimentalAnimationApi::class)
    val instance: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        RecoveryKeyVerifyPasswordUi()
    }
}
