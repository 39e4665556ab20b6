/*
 * Streams one card transaction joined with the identity it belongs to. The card store's flow for
 * the transaction id drives the result. Each transaction it emits opens a flow of changes for that
 * transaction's identityId, and each identity value is paired with the transaction through
 * toCardTransactionWithIdentity.
 */
package app.android.cloaked.features.wallet.transactions.detail

import app.android.cloaked.database.datastore.CloakDataStore
import app.android.cloaked.database.datastore.CloakedCardDataStore
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.database.datastore.RealmCloakedCardDataStore
import app.android.cloaked.features.wallet.transactions.common.CardTransactionWithIdentity
import app.android.cloaked.features.wallet.transactions.common.toCardTransactionWithIdentity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class GetCardTransactionUseCase @Inject constructor(
    cloakedCardDataStore: RealmCloakedCardDataStore,
    cloakDataStore: RealmCloakDataStore
) {
    /**
     * The constructor parameters are kept under their interface types, so the rest of the class
     * only uses the CloakedCardDataStore and CloakDataStore contracts.
     */
    private val cardDataStore: CloakedCardDataStore = cloakedCardDataStore
    private val cloakDataStore: CloakDataStore = cloakDataStore

    fun observeCardTransaction(transactionId: String): Flow<CardTransactionWithIdentity> {
        // Switch to the identity of the latest transaction value and pair both on every change
        return cardDataStore.observeCardTransaction(transactionId)
            .flatMapLatest { transaction ->
                cloakDataStore.observeCloakChanges(transaction.identityId).map { identity ->
                    transaction.toCardTransactionWithIdentity(identity)
                }
            }
    }
}
