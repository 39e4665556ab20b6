/*
 * Renders the agreements UI with a default modifier and a zero float, for previews.
 */
package app.android.cloaked.features.wallet.kyc.signup.agreements

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

val KYCSignUpAgreementsPreview: @Composable () -> Unit = {
    KYCSignUpAgreementsUi(Modifier, 0f)
}
