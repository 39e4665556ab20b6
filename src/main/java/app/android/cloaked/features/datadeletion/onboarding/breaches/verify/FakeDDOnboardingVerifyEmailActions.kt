/*
 * No-op actions, used by the preview so the content renders without a view model.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches.verify

internal class FakeDDOnboardingVerifyEmailActions : DDOnboardingVerifyEmailActions {
    override fun resendCode() {}
    override fun onOtpInputChanged(newInput: String) {}
    override fun onSubmitClicked() {}
}
