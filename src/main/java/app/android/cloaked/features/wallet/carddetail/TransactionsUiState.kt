/*
 * Transaction overview state for display, together with whether a filter is currently applied.
 */
package app.android.cloaked.features.wallet.carddetail

import app.android.cloaked.features.wallet.transactions.TransactionsOverviewUiState

data class TransactionsUiState(
    val overview: TransactionsOverviewUiState,
    val hasFilterActive: Boolean,
)
