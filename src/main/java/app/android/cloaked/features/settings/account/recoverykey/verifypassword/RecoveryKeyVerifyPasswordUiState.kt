/*
 * Snapshot of the verify-password screen, with canContinue derived from its fields.
 */
package app.android.cloaked.features.settings.account.recoverykey.verifypassword

data class RecoveryKeyVerifyPasswordUiState(
    val currentPasswordInput: String,
    val showWrongPasswordError: Boolean,
    val showDownloadAgain: Boolean,
    val disableView: Boolean,
) {
    /**
     * E.g. input "abc" with no error and not blocked gives true.
     */
    val canContinue: Boolean get() = currentPasswordInput.isNotEmpty() && !showWrongPasswordError && !disableView
}
