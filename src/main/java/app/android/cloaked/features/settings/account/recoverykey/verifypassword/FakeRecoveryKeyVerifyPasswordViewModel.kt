/*
 * No-op implementation of the screen actions, so previews render without a real ViewModel.
 */
package app.android.cloaked.features.settings.account.recoverykey.verifypassword

class FakeRecoveryKeyVerifyPasswordViewModel : RecoveryKeyVerifyPasswordActions {
    override fun onContinueButtonClicked() {}

    override fun onBackClicked() {}

    override fun onPasswordChanged(newInput: String) {}
}
