/*
 * Callbacks the verify-password screen sends for user input and navigation.
 */
package app.android.cloaked.features.settings.account.recoverykey.verifypassword

interface RecoveryKeyVerifyPasswordActions {
    fun onContinueButtonClicked()
    fun onBackClicked()
    fun onPasswordChanged(newInput: String)
}
