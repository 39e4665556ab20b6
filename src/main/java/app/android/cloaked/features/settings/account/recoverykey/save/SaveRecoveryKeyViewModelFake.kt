/*
 * Implements the three screen actions as no-ops, with no navigation, saving or state.
 */
package app.android.cloaked.features.settings.account.recoverykey.save

internal class SaveRecoveryKeyViewModelFake : SaveRecoveryKeyActions {
    override fun onBackClicked() {}

    override fun onCloseClicked() {}

    override fun onSaveButtonClicked() {}
}
