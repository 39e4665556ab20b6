/*
 * Callbacks the verify-email screen fires to resend a code, change the code input and submit it.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches.verify

internal interface DDOnboardingVerifyEmailActions {
    fun resendCode()
    fun onOtpInputChanged(newInput: String)
    fun onSubmitClicked()
}
