/*
 * Holds the add-email form's loading flag, save-button visibility and taken-address error text,
 * with EMPTY as the idle starting value.
 */
package app.android.cloaked.features.settings.recovery.add.email

data class AddRecoveryEmailState(
    val emailAddressTakenError: String,
    val isLoading: Boolean,
    val isSaveButtonVisible: Boolean,
) {
    companion object {
        val EMPTY = AddRecoveryEmailState(
            emailAddressTakenError = "",
            isLoading = false,
            isSaveButtonVisible = false,
        )
    }
}
