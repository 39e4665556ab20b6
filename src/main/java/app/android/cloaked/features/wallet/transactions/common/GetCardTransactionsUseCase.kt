/*
 * Provides a cached loader of card transactions for one calendar month, optionally limited to one
 * identity. The loader observes what the local data store holds for that month. On load, it
 * fetches every page of the month's transactions from the network API, converts each response item
 * into a CardTransaction and writes the batch to the same store it observes.
 */
package app.android.cloaked.features.wallet.transactions.common

import app.android.cloaked.database.datastore.CloakedCardDataStore
import app.android.cloaked.database.datastore.RealmCloakedCardDataStore
import app.android.cloaked.datasource.network.api.CloakedCardAPI
import app.android.cloaked.datasource.network.base.toLoadedPageData
import app.android.cloaked.domain.entities.cards.CardTransaction
import app.android.cloaked.domain.entities.cards.CardTransactionId
import app.android.cloaked.domain.entities.cards.CardTransactionStatus
import app.android.cloaked.domain.entities.cards.CloakedCardId
import app.android.cloaked.domain.entities.cards.Currency
import app.android.cloaked.domain.entities.cards.FundingSourceId
import app.android.cloaked.domain.entities.cards.MonetaryValue
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.repository.base.fetchDataInPages
import kotlinx.coroutines.CoroutineScope
import javax.inject.Inject

class GetCardTransactionsUseCase @Inject constructor(
    cloakedCardAPI: CloakedCardAPI,
    cloakedCardDataStore: RealmCloakedCardDataStore
) {
    private val api: CloakedCardAPI = cloakedCardAPI
    private val dataStore: CloakedCardDataStore = cloakedCardDataStore

    /**
     * The observed query and the refresh use the same month and identity, so a refresh fills the
     * slice the loader shows. A null identityId selects the all-identities endpoint instead of the
     * per-identity one.
     */
    fun createTransactionLoader(
        coroutineScope: CoroutineScope,
        timeWindow: CardTransactionTimeWindow,
        identityId: Long?
    ): SimpleCachingDataLoader<List<CardTransaction>> {
        val paginationWindow = timeWindow.toPaginationWindow()
        return SimpleCachingDataLoader(
            cachedDataFlow = dataStore.observeCardTransactions(paginationWindow, identityId),
            loadData = { refreshTransactions(timeWindow, identityId) },
            coroutineScope = coroutineScope,
            startLoading = true
        )
    }

    /**
     * Each request asks for pages of 50 items. fetchDataInPages supplies the page argument and
     * gathers the returned items into one collection that is mapped below.
     */
    private suspend fun refreshTransactions(
        timeWindow: CardTransactionTimeWindow,
        identityId: Long?
    ) {
        val paginationWindow = timeWindow.toPaginationWindow()
        val fetchedTransactions = if (identityId == null) {
            fetchDataInPages { page ->
                api.getCardTransactions(
                    lowerDateLimit = paginationWindow.fetchFrom!!,
                    upperDateLimit = paginationWindow.fetchUntil,
                    pageSize = 50,
                    page = page
                ).toLoadedPageData { it }
            }
        } else {
            fetchDataInPages { page ->
                api.getIdentityCardTransactions(
                    identityId = identityId,
                    lowerDateLimit = paginationWindow.fetchFrom!!,
                    upperDateLimit = paginationWindow.fetchUntil,
                    pageSize = 50,
                    page = page
                ).toLoadedPageData { it }
            }
        }
        
        // Passes the same window and identity filter that createTransactionLoader gives to
        // observeCardTransactions.
        dataStore.loadCardTransactionsPage(
            fetchedTransactions.mapTo(ArrayList()) { transaction ->
                CardTransaction(
                    id = CardTransactionId(transaction.id),
                    cardId = CloakedCardId(transaction.cloakedCardId),
                    identityId = transaction.identityId,
                    fundingSourceId = transaction.fundingSourceId?.let { FundingSourceId(it) },
                    status = CardTransactionStatus.fromValue(transaction.status),
                    amount = MonetaryValue(amount = transaction.displayAmount, currency = Currency.UsDollar),
                    date = transaction.createdAt,
                    description = transaction.merchantName ?: "",
                    category = transaction.merchantCategoryName,
                    rejectionReason = transaction.rejectionReason,
                    note = transaction.note ?: ""
                )
            },
            paginationWindow,
            identityId
        )
    }
}
