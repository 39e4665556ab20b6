/*
 * Holds the add-recovery-phone form state: a taken-number error message, a loading flag and
 * save-button visibility.
 */
package app.android.cloaked.features.settings.recovery.add.phone

data class AddRecoveryPhoneState(
    val phoneNumberTakenError: String,
    val isLoading: Boolean,
    val isSaveButtonVisible: Boolean
) {

    companion object {
        /**
         * Starting state with a blank error, not loading and the save button hidden.
         */
        val empty = AddRecoveryPhoneState(
            phoneNumberTakenError = "",
            isLoading = false,
            isSaveButtonVisible = false
        )
    }
}
