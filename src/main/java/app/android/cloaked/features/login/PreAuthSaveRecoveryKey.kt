/*
 * Wraps SaveRecoveryKeyScreen as a destination that PreAuthNavigationComposables refers to. Its
 * scope receiver and NavBackStackEntry parameter go unused, so the screen is called with no
 * arguments.
 */
package app.android.cloaked.features.login

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.android.cloaked.features.settings.account.recoverykey.save.SaveRecoveryKeyScreen

internal object PreAuthSaveRecoveryKey {

    @OptIn(ExperimentalAnimationApi::class)
    val instance: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SaveRecoveryKeyScreen()
    }
}
