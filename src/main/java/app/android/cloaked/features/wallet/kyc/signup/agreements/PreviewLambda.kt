package app.android.cloaked.features.wallet.kyc.signup.agreements

import androidx.compose.runtime.Composable

/**
 * Renders the screen with argument 0 for design-time preview.
 */
val KYCSignUpAgreementsPreview: @Composable () -> Unit = {
    KYCSignUpAgreementsUi(0)
}
