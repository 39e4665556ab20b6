/*
 * Holds the sign-up screen's render state and derives a progress fraction from the current page.
 */
package app.android.cloaked.features.wallet.kyc.signup

import app.android.cloaked.features.wallet.kyc.signup.submit.KYCSignUpSubmitState

data class KYCSignUpUiState(
  val page: KYCSignUpPage,
  val submitState: KYCSignUpSubmitState?,
  val isContinueButtonEnabled: Boolean,
) {
  /**
   * This is the fraction of the three-page flow reached, so the first page already shows about a
   * third filled and Agreements shows it full.
   */
  val progress: Float =
    when (page) {
      KYCSignUpPage.BasicInfo -> 0.33f
      KYCSignUpPage.Address -> 0.67f
      KYCSignUpPage.Agreements -> 1f
    }
}
