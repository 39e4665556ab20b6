/*
 * Renders the screen content in both light and dark themes, using a fake view model in all three
 * roles instead of a Hilt view model.
 */
package app.android.cloaked.features.settings.recovery.add.email

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Preview
@Composable
private fun PreviewAddEmailRecoveryScreen() {
    val viewModel = FakeRecoveryEmailDetailViewModel()
    InLightAndDarkTheme {
        RecoveryEmailsDetailContent(viewModel, viewModel, viewModel)
    }
}
