/*
 * Previews the stateless sheet content in light and dark themes with an empty password, no error
 * and no-op callbacks, so no view model is needed.
 */
package app.android.cloaked.features.settings.account.mfa.bottomsheets.authorize

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Preview(showBackground = true)
@Composable
private fun PreviewAuthorizationForMFAScreen() = InLightAndDarkTheme {
    AuthorizationForMFAContent(
        state = AuthorizationForMFAUiState(
            currentPasswordInput = "",
            showWrongPasswordError = false
        ),
        onPasswordChanged = { },
        onContinue = { }
    )
}
