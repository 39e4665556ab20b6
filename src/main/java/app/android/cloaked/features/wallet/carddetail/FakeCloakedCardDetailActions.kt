package app.android.cloaked.features.wallet.carddetail

/**
 * No-op actions that let previews render the detail screen with sample data.
 */
class FakeCloakedCardDetailActions : CloakedCardDetailActions {
    override fun onEditLimit() {}
    override fun onEditFundingSource() {}
    override fun onViewSpending() {}
    override fun onRemoveCard() {}
    override fun onConfirm() {}
}
