/*
 * Actions for the card detail content whose five callbacks all do nothing, such as in the sample
 * content.
 */
package app.android.cloaked.features.wallet.carddetail

class FakeCloakedCardDetailActions : CloakedCardDetailActions {
    override fun onCloseClicked() {}
    override fun onSpendingLimitClicked() {}
    override fun onNameIdentityClicked() {}
    override fun onFundingSourceClicked() {}
    override fun onSettingsClicked() {}
}
