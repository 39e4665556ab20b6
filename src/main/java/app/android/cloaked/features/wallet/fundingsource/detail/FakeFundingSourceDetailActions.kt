/*
 * No-op implementation of FundingSourceDetailActions: every callback returns without effect, so
 * the detail content can render without a real handler.
 */
package app.android.cloaked.features.wallet.fundingsource.detail

class FakeFundingSourceDetailActions : FundingSourceDetailActions {
    override fun onAutopayToggled(enabled: Boolean) {}

    override fun onEditClicked() {}

    override fun onSetAsPrimaryClicked() {}

    override fun updateNickname(nickname: String) {}

    override fun onBackClicked() {}
}
