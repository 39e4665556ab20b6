package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.PaginationWindow
import app.android.cloaked.domain.entities.cards.CardTransaction
import app.android.cloaked.domain.entities.cards.CloakedCard
import kotlinx.coroutines.flow.Flow

/**
 * Local storage access for cloaked cards and their transactions.
 */
interface CloakedCardDataStore {

    /**
     * Returns the persisted card, if present.
     */
    suspend fun getCard(): CloakedCard?

    /**
     * Stores a page of transactions for the given pagination window.
     */
    suspend fun loadCardTransactionsPage(
        transactions: ArrayList<CardTransaction>,
        paginationWindow: PaginationWindow,
        cardId: Long?,
    )

    /**
     * Observes transactions for a card capped by the pagination window.
     */
    fun observeCardTransactions(
        paginationWindow: PaginationWindow,
        cardId: Long?,
    ): Flow<List<CardTransaction>>

    /**
     * Observes a single transaction by id.
     */
    fun observeCardTransaction(transactionId: String): Flow<CardTransaction>

    /**
     * Updates a transaction note in persistence.
     */
    suspend fun updateCardTransaction(
        transactionId: String,
        note: String,
    )

}
