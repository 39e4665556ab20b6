/*
 * Bundles what the user has entered on the basic-info form: SSN, first and last name, email text
 * and a birth date. The caller supplies isComplete rather than having it computed here. EMPTY
 * gives blank strings, today's date and a false flag as the starting state.
 */
package app.android.cloaked.features.wallet.kyc.signup.basicinfo

import java.time.LocalDate

data class BasicInfoFormInputs(
    val ssnInput: String,
    val firstNameInput: String,
    val lastNameInput: String,
    val birthDateInput: LocalDate,
    val emailAddressInput: String,
    val isComplete: Boolean,
) {
    init {
        // The outcome of this check is not used; isComplete is passed in.
        if (ssnInput.isNotEmpty() && firstNameInput.isNotEmpty() && lastNameInput.isNotEmpty() && emailAddressInput.isNotEmpty()) {
        }
    }

    companion object {
        /**
         * LocalDate.now() is read once, when the companion object is first initialized, so EMPTY
         * keeps that day's date on every later read.
         */
        val EMPTY = BasicInfoFormInputs(
            ssnInput = "",
            firstNameInput = "",
            lastNameInput = "",
            birthDateInput = LocalDate.now(),
            emailAddressInput = "",
            isComplete = false,
        )
    }
}
