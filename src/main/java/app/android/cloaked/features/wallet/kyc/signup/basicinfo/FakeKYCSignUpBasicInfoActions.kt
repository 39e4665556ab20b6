/*
 * Implements every action of the basic-info interface with an empty body. Any screen wired to it
 * accepts each callback, but the calls change nothing and nothing is recorded.
 */
package app.android.cloaked.features.wallet.kyc.signup.basicinfo

import java.time.LocalDate

class FakeKYCSignUpBasicInfoActions : KYCSignUpBasicInfoActions {
    override fun checkEmailAddressValidity() {}

    override fun onEmailAddressInputChanged(input: String) {}

    override fun onFirstNameInputChanged(input: String) {}

    override fun onWhyWeNeedSSNClicked() {}

    override fun onLastNameInputChanged(input: String) {}

    override fun onSSNInputChanged(input: String) {}

    override fun onBirthDateInputChanged(date: LocalDate) {}

    override fun checkSSNValidity() {}
}
