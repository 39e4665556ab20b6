package app.android.cloaked.features.wallet.carddetail.settings

/**
 * Callbacks from the card settings screen; the two toggle setters receive the new switch value.
 */
interface CloakedCardSettingsActions {
    fun onBackClick()
    fun onSelfDestructClick()
    fun onNoteClick()
    fun onFundingSourceClick()
    fun setLockCardToggled(toggled: Boolean)
    fun setMerchantLockingToggled(toggled: Boolean)
    fun onDeleteClick()
}
