/*
 * Saves a transaction note by sending it to the card API and then writing the same text into the
 * local card data store, reporting the outcome as a Result instead of throwing.
 */
package app.android.cloaked.features.wallet.transactions.detail.note

import app.android.cloaked.database.datastore.CloakedCardDataStore
import app.android.cloaked.database.datastore.RealmCloakedCardDataStore
import app.android.cloaked.datasource.network.api.CloakedCardAPI
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.models.cards.UpdateCardTransactionNoteRequest
import app.android.cloaked.domain.entities.cards.CardTransactionId
import javax.inject.Inject

class UpdateCardTransactionNoteUseCase @Inject constructor(
    private val cloakedCardAPI: CloakedCardAPI,
    cloakedCardDataStore: RealmCloakedCardDataStore,
) {
    private val cloakedCardDataStore: CloakedCardDataStore = cloakedCardDataStore

    suspend fun update(
        cardTransactionId: CardTransactionId,
        text: String,
    ): Result<Unit> = try {
        cloakedCardAPI.updateCardTransactionNote(
            id = cardTransactionId.value,
            request = UpdateCardTransactionNoteRequest(text),
        )

        // Runs only after the API call returns without throwing, so a failed request leaves the
        // local copy unchanged.
        cloakedCardDataStore.updateCardTransaction(cardTransactionId.value, text)
        Result.success(Unit)
    } catch (throwable: Throwable) {
        RequestError.throwableToRequestError(throwable)
        // The failure carries the original throwable, which the view model converts to a
        // RequestError.
        Result.failure(throwable)
    }
}
