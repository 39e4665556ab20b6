package app.android.cloaked.features.settings.account.changepassword

/**
 * Callbacks the change password screen sends to its view model, one per field edit plus the save
 * button.
 */
interface ChangePasswordActions {
    // when an edit is performed on the current password field
    fun onCurrentPasswordChanged(newInput: String)

    // when an edit is performed on the new password field
    fun onNewPasswordChanged(newInput: String)

    // when an edit is performed on the confirm password field
    fun onConfirmPasswordChanged(newInput: String)

    // when the save button is clicked
    fun onSaveClicked()
}
