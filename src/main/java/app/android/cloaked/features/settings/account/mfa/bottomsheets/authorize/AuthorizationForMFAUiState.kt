/*
 * Holds the password field text and the wrong-password flag for the sheet; EMPTY is the blank,
 * error-free starting value.
 */
package app.android.cloaked.features.settings.account.mfa.bottomsheets.authorize

data class AuthorizationForMFAUiState(
    val currentPasswordInput: String,
    val showWrongPasswordError: Boolean
) {
    companion object {
        val EMPTY = AuthorizationForMFAUiState(
            currentPasswordInput = "",
            showWrongPasswordError = false
        )
    }
}
