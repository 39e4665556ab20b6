/*
 * Wraps SecurityUpgradeScreen as a navigation destination that PreAuthNavigationComposables refers
 * to. It ignores the back-stack entry and the animation scope, and it passes nothing to the
 * screen.
 */
package app.android.cloaked.features.login

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.android.cloaked.features.securityupgrade.SecurityUpgradeScreen

internal object PreAuthSecurityUpgrade {

    @OptIn(ExperimentalAnimationApi::class)
    val instance: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SecurityUpgradeScreen()
    }
}
