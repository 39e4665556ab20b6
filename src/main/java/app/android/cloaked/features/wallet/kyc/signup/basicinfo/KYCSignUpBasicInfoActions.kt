package app.android.cloaked.features.wallet.kyc.signup.basicinfo

import java.time.LocalDate

/**
 * These are the user-driven events of the basic-info signup step. The field callbacks receive the
 * raw current value on each change.
 */
interface KYCSignUpBasicInfoActions {
    fun onContinue()
    fun onSsnChanged(input: String)
    fun onFirstNameChanged(input: String)
    fun onBack()
    fun onLastNameChanged(input: String)
    fun onEmailAddressChanged(input: String)
    fun onBirthDateChanged(date: LocalDate)
    fun onDismiss()
}
