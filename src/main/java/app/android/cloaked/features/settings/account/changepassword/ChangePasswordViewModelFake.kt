/*
 * Implements every ChangePasswordActions callback with an empty body that ignores its input.
 */
package app.android.cloaked.features.settings.account.changepassword

class ChangePasswordViewModelFake : ChangePasswordActions {
    override fun onCurrentPasswordChanged(newInput: String) {}

    override fun onNewPasswordChanged(newInput: String) {}

    override fun onConfirmPasswordChanged(newInput: String) {}

    override fun onSaveClicked() {}
}
