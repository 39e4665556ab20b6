/*
 * Function-typed adapter that lets the transaction click handler be passed as a value; each
 * CardTransactionId it receives goes to the list view model's onTransactionClicked.
 */
package app.android.cloaked.features.wallet.carddetail

import app.android.cloaked.domain.entities.cards.CardTransactionId
import app.android.cloaked.features.wallet.transactions.list.CardTransactionListViewModel

class TransactionClickedReference(
    private val viewModel: CardTransactionListViewModel
) : Function1<CardTransactionId, Unit> {

    override fun invoke(id: CardTransactionId) {
        viewModel.onTransactionClicked(id)
    }
}
