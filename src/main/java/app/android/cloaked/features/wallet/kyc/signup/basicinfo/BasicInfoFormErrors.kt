/*
 * Holds one error flag each for the SSN, birth date and email fields.
 */
package app.android.cloaked.features.wallet.kyc.signup.basicinfo

data class BasicInfoFormErrors(
    val ssnInputError: Boolean,
    val birthDateError: Boolean,
    val emailAddressError: Boolean,
)
