package app.android.cloaked.features.wallet.carddetail.settings

/**
 * Implements every action as an empty body, so screens can be built without a real handler.
 */
class FakeCloakedCardSettingsActions : CloakedCardSettingsActions {
    override fun onBackClick() {}
    override fun onSelfDestructClick() {}
    override fun onNoteClick() {}
    override fun onFundingSourceClick() {}
    override fun setLockCardToggled(toggled: Boolean) {}
    override fun setMerchantLockingToggled(toggled: Boolean) {}
    override fun onDeleteClick() {}
}
