/*
 * Wraps WelcomeScreen as a destination that PreAuthNavigationComposables refers to. The lambda
 * leaves its scope and back-stack entry unread, so WelcomeScreen is called with no arguments.
 */
package app.android.cloaked.features.login

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.android.cloaked.features.welcome.WelcomeScreen

internal object PreAuthWelcomeScreen {

    @OptIn(ExperimentalAnimationApi::class)
    val instance: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        WelcomeScreen()
    }

}
