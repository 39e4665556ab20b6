/*
 * Wraps RecoveryKeySignUpPromptUi as a destination that PreAuthNavigationComposables refers to.
 * The lambda never reads its scope or back-stack entry, so the prompt receives no route arguments.
 */
package app.android.cloaked.features.login

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.android.cloaked.features.settings.account.recoverykey.signupprompt.RecoveryKeySignUpPromptUi

internal object PreAuthRecoveryKeySignUpPrompt {

    @OptIn(ExperimentalAnimationApi::class)
    val instance: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        RecoveryKeySignUpPromptUi()
    }
}
