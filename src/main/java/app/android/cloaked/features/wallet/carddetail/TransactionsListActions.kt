/*
 * Holds the callbacks a transaction list calls when a transaction is tapped, a time window is
 * chosen, or filtering is opened.
 */
package app.android.cloaked.features.wallet.carddetail

import app.android.cloaked.domain.entities.cards.CardTransactionId
import java.time.Month

class TransactionsListActions(
    val onTransactionClicked: (CardTransactionId) -> Unit,
    val onTransactionTimeWindowClicked: (Month?, Int) -> Unit,
    val onFilterTransactionsClicked: () -> Unit,
)
