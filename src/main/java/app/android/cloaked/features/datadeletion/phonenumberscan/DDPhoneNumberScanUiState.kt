package app.android.cloaked.features.datadeletion.phonenumberscan

/**
 * Represents the UI state for the DD Phone Number Scan Section
 *
 * @property phoneNumber The current phone number entered by the user
 * @property isValid Whether the phone number is valid according to validation rules
 */
data class DDPhoneNumberScanUiState(
    val phoneNumber: String = "",
    val isValid: Boolean = true,
) {
    /**
     * Indicates whether the current state allows for form submission
     */
    val isSubmittable: Boolean = isValid && phoneNumber.isNotEmpty()

    /**
     * Indicates whether the current state has a phone number
     */
    val hasPhoneNumber: Boolean = phoneNumber.isNotEmpty()
}
