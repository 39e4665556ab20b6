/*
 * Holds a preview composable that renders SecuritySettingContent against a fake view model serving
 * as both state and actions.
 */
package app.android.cloaked.features.settings.security

import androidx.compose.runtime.Composable

internal object ComposableSingletonsSecurityPreferenceScreenKt {

    @JvmField
    val securityPreferenceScreenLambda: @Composable (() -> Unit) = {
        val viewModel = FakeSecurityPreferenceScreenViewModel()
        SecuritySettingContent(
            state = viewModel,
            actions = viewModel
        )
    }
}
