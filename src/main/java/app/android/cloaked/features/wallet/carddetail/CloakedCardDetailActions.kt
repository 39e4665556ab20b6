package app.android.cloaked.features.wallet.carddetail

/**
 * Callbacks for the card detail screen's user actions.
 */
interface CloakedCardDetailActions {
    fun onEditLimit()
    fun onEditFundingSource()
    fun onViewSpending()
    fun onRemoveCard()
    fun onConfirm()
}
