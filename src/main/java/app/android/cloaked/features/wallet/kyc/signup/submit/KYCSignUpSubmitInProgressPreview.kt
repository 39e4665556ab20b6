/*
 * Renders the submit screen in its in-progress state for the IDE preview, which shows only the
 * status caption, with no-op callbacks.
 */
package app.android.cloaked.features.wallet.kyc.signup.submit

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.features.design.themes.AppTheme

@Preview
@Composable
fun KYCSignUpSubmitInProgressPreview() {
    AppTheme {
        KYCSignUpSubmitUi(
            currentState = KYCSignUpSubmitState.IsInProgress,
            onCloseClicked = {},
            onEmailSupportClicked = {}
        )
    }
}
