/*
 * Renders the verify-password content in a design-time preview, wiring the no-op actions and a
 * fresh snackbar host to an idle state.
 */
package app.android.cloaked.features.settings.account.recoverykey.verifypassword

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(
    showBackground = true,
)
@Composable
private fun RecoveryKeyVerifyPasswordScreenPreview() {
    // With empty input and no flags set, canContinue is false in this state.
    RecoveryKeyVerifyPasswordContent(
        snackbarHostState = SnackbarHostState(),
        actions = FakeRecoveryKeyVerifyPasswordViewModel(),
        uiState = RecoveryKeyVerifyPasswordUiState(
            currentPasswordInput = "",
            showWrongPasswordError = false,
            showDownloadAgain = false,
            disableView = false,
        )
    )
}
