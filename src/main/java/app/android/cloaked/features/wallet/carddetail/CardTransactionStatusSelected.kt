/*
 * Applies a filter result by copying its selectedFilter into the transaction list view model's
 * statusFilter value, so anything observing that filter sees the newly chosen status.
 */
package app.android.cloaked.features.wallet.carddetail

import app.android.cloaked.features.wallet.transactions.filter.FilterCardTransactionsResult
import app.android.cloaked.features.wallet.transactions.list.CardTransactionListViewModel

class CardTransactionStatusSelected(
    private val viewModel: CardTransactionListViewModel
) {
    suspend fun invoke(result: FilterCardTransactionsResult) {
        val selectedFilter = result.selectedFilter
        viewModel.statusFilter.value = selectedFilter
    }
}
