/*
 * Renders LoginTopBar with an empty back handler, so a back click triggers nothing here.
 */
package app.android.cloaked.features.login

import androidx.compose.runtime.Composable

object TopBarEmptyContent {

    val instance: @Composable () -> Unit = {
        LoginTopBar(
            onBackClicked = TopBarEmptyCallback.instance
        )
    }
}
