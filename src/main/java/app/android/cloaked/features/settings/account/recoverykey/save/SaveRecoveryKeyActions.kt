/*
 * Callbacks the save-recovery-key screen invokes for back, close and save taps.
 */
package app.android.cloaked.features.settings.account.recoverykey.save

interface SaveRecoveryKeyActions {
    fun onBackClicked()

    fun onCloseClicked()

    fun onSaveButtonClicked()
}
