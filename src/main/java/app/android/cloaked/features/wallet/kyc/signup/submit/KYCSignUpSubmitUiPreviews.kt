/*
 * Renders KYCSignUpSubmitUi in the IDE preview once for each of the three submit states, with
 * no-op callbacks for closing and for emailing support.
 */
package app.android.cloaked.features.wallet.kyc.signup.submit

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun KYCSignUpSubmitUiInProgressPreview() {
    KYCSignUpSubmitUi(currentState = KYCSignUpSubmitState.IsInProgress, onCloseClicked = {}, onEmailSupportClicked = {})
}

@Preview
@Composable
fun KYCSignUpSubmitUiSuccessPreview() {
    // The success preview shows the screen with the animate-out flag turned off.
    KYCSignUpSubmitUi(
        currentState = KYCSignUpSubmitState.Success(false),
        onCloseClicked = {},
        onEmailSupportClicked = {},
    )
}

@Preview
@Composable
fun KYCSignUpSubmitUiErrorPreview() {
    KYCSignUpSubmitUi(currentState = KYCSignUpSubmitState.Error, onCloseClicked = {}, onEmailSupportClicked = {})
}
