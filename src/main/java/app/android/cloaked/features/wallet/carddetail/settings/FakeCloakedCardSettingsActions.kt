/*
 * No-op CloakedCardSettingsActions, where every callback ignores its argument, so it can be passed
 * wherever handlers are required but no behaviour is wanted.
 */
package app.android.cloaked.features.wallet.carddetail.settings

class FakeCloakedCardSettingsActions : CloakedCardSettingsActions {
    override fun onBackClick() {}
    override fun onSelfDestructSettingClicked() {}
    override fun onNoteClick() {}
    override fun onFundingSourceClick() {}
    override fun onLockCardToggled(toggled: Boolean) {}
    override fun onMerchantLockingToggled(toggled: Boolean) {}
    override fun onDeleteClicked() {}
}
