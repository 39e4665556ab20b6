/*
 * Declares the screen callbacks that the card transaction detail UI calls.
 */
package app.android.cloaked.features.wallet.transactions.detail

interface CardTransactionDetailActions {
    fun onEditNote()
    fun onDispute()
    fun onFundingSourceClick()
    fun onStatusInfoClick()
    fun onBackClicked()
}
