/*
 * Previews the sheet content in light and dark themes, using a fake view model for actions and
 * state, with no-op callbacks.
 */
package app.android.cloaked.features.identity.detail.settings.forwarding.email

import androidx.compose.runtime.Composable
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Composable
private fun PreviewAccountEmailsInformationalSheet() {
    val viewModel = FakeEmailRecoveryInformationalViewModel()
    InLightAndDarkTheme {
        AccountEmailsInformationalSheetContent(viewModel, viewModel, {}, {}, {})
    }
}
