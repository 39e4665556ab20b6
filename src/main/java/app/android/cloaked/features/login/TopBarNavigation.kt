/*
 * Renders SignUpTopBar with TopBarNavigationCallback's back handler, and that handler does
 * nothing.
 */
package app.android.cloaked.features.login

import androidx.compose.runtime.Composable

object TopBarNavigation {

    val instance: @Composable () -> Unit = {
        SignUpTopBar(
            onBackClicked = TopBarNavigationCallback.instance
        )
    }
}
