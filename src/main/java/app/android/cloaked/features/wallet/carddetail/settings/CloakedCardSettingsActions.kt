/*
 * Callbacks the card settings screen invokes for back navigation, opening settings, the lock and
 * merchant-locking toggles, and deletion.
 */
package app.android.cloaked.features.wallet.carddetail.settings

interface CloakedCardSettingsActions {
    fun onBackClick()
    fun onSelfDestructSettingClicked()
    fun onNoteClick()
    fun onFundingSourceClick()
    fun onLockCardToggled(toggled: Boolean)
    fun onMerchantLockingToggled(toggled: Boolean)
    fun onDeleteClicked()
}
