package app.android.cloaked.features.wallet.kyc.signup.basicinfo

import java.time.LocalDate

/**
 * This no-op implementation lets previews and tests render the screen without a view model. Every
 * callback ignores its input.
 */
class FakeKYCSignUpBasicInfoActions : KYCSignUpBasicInfoActions {
    override fun onContinue() {}

    override fun onSsnChanged(input: String) {}

    override fun onFirstNameChanged(input: String) {}

    override fun onBack() {}

    override fun onLastNameChanged(input: String) {}

    override fun onEmailAddressChanged(input: String) {}

    override fun onBirthDateChanged(date: LocalDate) {}

    override fun onDismiss() {}
}
