/*
 * Immutable snapshot of the change-password form. The mismatch and submit flags are computed from
 * the inputs and errors at construction, so each copy() computes them again.
 */
package app.android.cloaked.features.settings.account.changepassword

data class ChangePasswordUiState(
    val currentPasswordInput: String,
    val newPasswordInput: String,
    val confirmNewPasswordInput: String,
    val currentPasswordError: ChangePasswordInputError?,
    val newPasswordError: ChangePasswordInputError?,
) {
    /**
     * This is only set once both fields have text. For example, new "Abc" with confirm "" gives
     * false.
     */
    val passwordsMismatch = confirmNewPasswordInput.isNotEmpty() && newPasswordInput.isNotEmpty() && newPasswordInput != confirmNewPasswordInput

    /**
     * All three inputs must be non-empty, both errors null and the passwords matching.
     */
    val canSubmit = currentPasswordError == null &&
        newPasswordError == null &&
        !passwordsMismatch &&
        currentPasswordInput.isNotEmpty() &&
        newPasswordInput.isNotEmpty() &&
        confirmNewPasswordInput.isNotEmpty()
}
