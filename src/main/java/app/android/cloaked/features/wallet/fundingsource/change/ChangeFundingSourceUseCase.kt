/*
 * Changes the funding source of a cloaked card. It asks the card API to patch the card, then
 * copies the new funding source id into the card stored locally with the cloak, and finally calls
 * the identities repository's evictCloak for that cloak. The outcome is reported as a Result
 * rather than thrown.
 */
package app.android.cloaked.features.wallet.fundingsource.change

import app.android.cloaked.database.datastore.CloakDataStore
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.datasource.network.api.CloakedCardAPI
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.models.cards.PatchCloakedCardRequest
import app.android.cloaked.domain.entities.cards.FundingSourceId
import app.android.cloaked.repository.identity.IdentitiesRepository
import javax.inject.Inject

class ChangeFundingSourceUseCase @Inject constructor(
    private val cloakedCardAPI: CloakedCardAPI,
    cloakDataStore: RealmCloakDataStore,
    private val identityRepository: IdentitiesRepository,
) {
    /**
     * The Realm-backed store is held through the CloakDataStore interface type.
     */
    private val cloakDataStore: CloakDataStore = cloakDataStore

    suspend fun change(
        cloakId: Long,
        cardId: String,
        fundingSourceId: String,
    ): Result<Unit> {
        // Read before the network call; null when the cloak or its card is not stored, in which
        // case only the local sync is skipped.
        val oldCloakedCard = cloakDataStore.getCloakById(cloakId)?.cloakedCard
        // An exception from the API call, the local write or the eviction is caught and returned
        // as a failure, so the later steps run only after a successful patch.
        return try {
            cloakedCardAPI.updateCloakedCard(cardId, PatchCloakedCardRequest.FundingSource(fundingSourceId))
            // Keep the locally stored card in sync with the new funding source
            oldCloakedCard?.let {
                val newCard = oldCloakedCard.copy(fundingSourceId = FundingSourceId(fundingSourceId))
                cloakDataStore.linkCardToCloak(cloakId, newCard)
            }

            identityRepository.evictCloak(cloakId)
            Result.success(Unit)
        } catch (e: Throwable) {
            RequestError.throwableToRequestError(e)
            Result.failure(e)
        }
    }
}
