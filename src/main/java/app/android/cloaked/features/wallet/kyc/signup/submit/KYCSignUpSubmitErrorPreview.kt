/*
 * Renders the submit screen in its error state, inside the app theme, for the IDE preview, with
 * both button callbacks left as no-ops.
 */
package app.android.cloaked.features.wallet.kyc.signup.submit

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.features.design.themes.AppTheme

@Preview
@Composable
fun KYCSignUpSubmitErrorPreview() {
    AppTheme {
        KYCSignUpSubmitUi(
            currentState = KYCSignUpSubmitState.Error,
            onCloseClicked = {},
            onEmailSupportClicked = {}
        )
    }
}
