/*
 * No-op AutopayEnrollmentActions whose three handlers ignore every call and argument.
 */
package app.android.cloaked.features.wallet.onboarding.autopay

class FakeAutopayEnrollmentActions: AutopayEnrollmentActions {
    override fun onTermsAndConditionsClicked() {
    }

    override fun onAutopayToggled(value: Boolean) {
    }

    override fun onNextClicked() {
    }
}
