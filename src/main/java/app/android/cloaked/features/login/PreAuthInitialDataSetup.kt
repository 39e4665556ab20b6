/*
 * Wraps InitialDataSetupScreen as a navigation destination lambda. The lambda ignores both its
 * animation scope and its back-stack entry, so no route arguments reach the screen.
 */
package app.android.cloaked.features.login

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.android.cloaked.features.datasetup.InitialDataSetupScreen

internal object PreAuthInitialDataSetup {

    @OptIn(ExperimentalAnimationApi::class)
    val instance: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        InitialDataSetupScreen()
    }

}
