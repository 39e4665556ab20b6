/*
 * Declares the callbacks the basic-info signup form raises: one change handler per input field,
 * validity checks for email and SSN, and a click for the SSN explanation.
 */
package app.android.cloaked.features.wallet.kyc.signup.basicinfo

import java.time.LocalDate

interface KYCSignUpBasicInfoActions {
    fun checkEmailAddressValidity()
    fun onEmailAddressInputChanged(input: String)
    fun onFirstNameInputChanged(input: String)
    fun onWhyWeNeedSSNClicked()
    fun onLastNameInputChanged(input: String)
    fun onSSNInputChanged(input: String)
    fun onBirthDateInputChanged(date: LocalDate)
    fun checkSSNValidity()
}
