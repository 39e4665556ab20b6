/*
 * Gathers five top-bar composables for the login and signup flows. Each field points at another
 * object's shared instance, and noOpComposable draws nothing, so picking a top bar means picking
 * one field.
 */
package app.android.cloaked.features.login

import androidx.compose.runtime.Composable

object TopBarForLoginAndSignupComposables {

    val emptyComposable: @Composable () -> Unit = TopBarEmptyContent.instance
    val titleTextComposable: @Composable () -> Unit = TopBarTitleText.instance
    val navigationComposable: @Composable () -> Unit = TopBarNavigation.instance
    val titleAndSubtitleComposable: @Composable () -> Unit = TopBarTitleAndSubtitle.instance
    val noOpComposable: @Composable () -> Unit = TopBarNoOp.instance
}
