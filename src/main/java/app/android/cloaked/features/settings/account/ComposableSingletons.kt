/*
 * Holds one composable lambda that renders AccountSettingsContent with two freshly created
 * AccountSettingsViewModelFake instances.
 */
package app.android.cloaked.features.settings.account

import androidx.compose.runtime.Composable

object ComposableSingletons {
    val `lambda-1`: @Composable () -> Unit = {
        AccountSettingsContent(
            AccountSettingsViewModelFake(),
            AccountSettingsViewModelFake(),
        )
    }
}
