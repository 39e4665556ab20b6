package app.android.cloaked.features.wallet.transactions.list

/**
 * Builds the list view model; a null time window is passed through unchanged.
 */
interface CardTransactionListViewModelFactory {
    fun create(
        timeWindow: Long?
    ): CardTransactionListViewModel
}
