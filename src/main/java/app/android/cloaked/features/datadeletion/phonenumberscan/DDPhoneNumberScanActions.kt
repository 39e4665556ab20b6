package app.android.cloaked.features.datadeletion.phonenumberscan

/**
 * Contract for actions that can be triggered from the DD Phone Number Scan Section
 */
interface DDPhoneNumberScanActions {
    /**
     * Opens the scan webview with the current phone number
     */
    fun openScanWebview()

    /**
     * Handles changes to the phone number.
     *
     * @param phoneNumber The new phone number value
     */
    fun onPhoneNumberChanged(phoneNumber: String)

    /**
     * Clears the phone number input
     */
    fun clearPhoneNumber()
}
