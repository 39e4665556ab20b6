/*
 * Steps a KYC sign-up page backward or forward through the fixed order BasicInfo, Address,
 * Agreements. Asking for a page beyond either end throws IllegalStateException through error().
 */
package app.android.cloaked.features.wallet.kyc.signup

fun KYCSignUpPage.previous(): KYCSignUpPage =
  when (this) {
    // Callers must check for the first page themselves; the view model leaves the screen there
    // instead of calling this.
    KYCSignUpPage.BasicInfo -> error("BasicInfo page has no previous page")
    KYCSignUpPage.Address -> KYCSignUpPage.BasicInfo
    KYCSignUpPage.Agreements -> KYCSignUpPage.Address
  }

fun KYCSignUpPage.next(): KYCSignUpPage =
  when (this) {
    KYCSignUpPage.BasicInfo -> KYCSignUpPage.Address
    KYCSignUpPage.Address -> KYCSignUpPage.Agreements
    KYCSignUpPage.Agreements -> error("Agreements page has no next page")
  }
