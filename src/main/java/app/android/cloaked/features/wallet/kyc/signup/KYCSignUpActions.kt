/*
 * Declares the four user actions that the KYC sign-up screen can trigger.
 */
package app.android.cloaked.features.wallet.kyc.signup

interface KYCSignUpActions {

  fun onContactSupport()

  fun onClose()

  fun onBack()

  fun onContinue()
}
