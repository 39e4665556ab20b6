/*
 * Exposes the app-update composable by reusing AppUpdateUiContent's shared instance.
 */
package app.android.cloaked.features.login

import androidx.compose.runtime.Composable

internal object AppUpdateUiComposables {

    val appUpdateUiComposable: @Composable () -> Unit = AppUpdateUiContent.instance
}
