package app.android.cloaked.features.wallet.kyc.signup.submit

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * Previews one UI per state, with no-op actions.
 */
@Preview
@Composable
fun KYCSignUpSubmitUiInProgressPreview() {
    KYCSignUpSubmitUi(state = KYCSignUpSubmitState.IsInProgress, onPrimaryAction = {}, onSecondaryAction = {})
}

@Preview
@Composable
fun KYCSignUpSubmitUiSuccessPreview() {
    // Previews success with shouldAnimateOut set to false.
    KYCSignUpSubmitUi(
        state = KYCSignUpSubmitState.Success(false),
        onPrimaryAction = {},
        onSecondaryAction = {},
    )
}

@Preview
@Composable
fun KYCSignUpSubmitUiErrorPreview() {
    KYCSignUpSubmitUi(state = KYCSignUpSubmitState.Error, onPrimaryAction = {}, onSecondaryAction = {})
}
