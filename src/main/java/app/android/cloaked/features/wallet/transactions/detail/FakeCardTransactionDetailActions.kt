/*
 * Implements every detail-screen callback as a no-op, for places that need an actions object
 * without navigating.
 */
package app.android.cloaked.features.wallet.transactions.detail

class FakeCardTransactionDetailActions : CardTransactionDetailActions {
    override fun onEditNote() = Unit
    override fun onDispute() = Unit
    override fun onFundingSourceClick() = Unit
    override fun onStatusInfoClick() = Unit
    override fun onBackClicked() = Unit
}
