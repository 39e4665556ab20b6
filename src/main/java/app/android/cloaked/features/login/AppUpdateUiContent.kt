/*
 * Holds one composable that renders AppUpdateUi with a do-nothing callback.
 */
package app.android.cloaked.features.login

import androidx.compose.runtime.Composable

object AppUpdateUiContent {

    val instance: @Composable () -> Unit = {
        AppUpdateUi(AppUpdateUiNoOpCallback.instance)
    }
}
