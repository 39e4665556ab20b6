/*
 * Holds the transactions overview screen state: transactions paired with identities, older months
 * and years to show, a reduced-UI flag, and an optional card-creation-date list item, which may be
 * null.
 */
package app.android.cloaked.features.wallet.transactions

import app.android.cloaked.features.wallet.transactions.common.CardTransactionTimeWindow
import app.android.cloaked.features.wallet.transactions.common.CardTransactionWithIdentity
import app.android.cloaked.features.wallet.transactions.list.CardCreationDateListItem

data class TransactionsOverviewUiState(
    val transactions: List<CardTransactionWithIdentity>,
    val olderMonthsToShow: List<CardTransactionTimeWindow>,
    val olderYearsToShow: List<Int>,
    val showReducedUi: Boolean,
    val cardCreationDateListItem: CardCreationDateListItem?
)
