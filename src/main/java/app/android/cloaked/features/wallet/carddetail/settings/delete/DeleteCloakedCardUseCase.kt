/*
 * Deletes a cloaked card on the server and then updates the local store, with any thrown exception
 * returned as a failed Result.
 */
package app.android.cloaked.features.wallet.carddetail.settings.delete

import app.android.cloaked.database.datastore.CloakDataStore
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.datasource.network.api.CloakedCardAPI
import app.android.cloaked.domain.entities.cards.CloakedCardId
import javax.inject.Inject

class DeleteCloakedCardUseCase @Inject constructor(
    cloakDataStore: RealmCloakDataStore,
    private val cloakedCardAPI: CloakedCardAPI,
) {

    private val cloakDataStore: CloakDataStore = cloakDataStore

    suspend fun delete(cloakId: Long, cardId: CloakedCardId): Result<Unit> = runCatching {
        cloakedCardAPI.deleteIdentityCloakedCard(cloakId, cardId.value)
        // Runs only if the API call returned normally, so the local store is untouched when the
        // remote delete fails.
        cloakDataStore.linkCardToCloak(cloakId, null)
    }
}
