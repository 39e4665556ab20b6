/*
 * Renders the submit screen in its success state for the IDE preview; shouldAnimateOut is false,
 * so the check icon stays at normal scale.
 */
package app.android.cloaked.features.wallet.kyc.signup.submit

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.features.design.themes.AppTheme

@Preview
@Composable
fun KYCSignUpSubmitSuccessPreview() {
    AppTheme {
        KYCSignUpSubmitUi(
            currentState = KYCSignUpSubmitState.Success(shouldAnimateOut = false),
            onCloseClicked = {},
            onEmailSupportClicked = {}
        )
    }
}
