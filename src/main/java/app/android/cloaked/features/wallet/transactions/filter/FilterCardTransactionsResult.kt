package app.android.cloaked.features.wallet.transactions.filter

import app.android.cloaked.domain.entities.cards.CardTransactionStatus

/**
 * Navigation result produced when the user picks a status or clears the filter.
 * A null [selectedFilter] means the filter was cleared.
 */
data class FilterCardTransactionsResult(
    val selectedFilter: CardTransactionStatus?
)
