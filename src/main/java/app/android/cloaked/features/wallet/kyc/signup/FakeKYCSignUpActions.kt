/*
 * A no-op implementation of the sign-up actions in which every callback does nothing.
 */
package app.android.cloaked.features.wallet.kyc.signup

class FakeKYCSignUpActions : KYCSignUpActions {

  override fun onContactSupport() {}

  override fun onClose() {}

  override fun onBack() {}

  override fun onContinue() {}
}
