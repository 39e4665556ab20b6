/*
 * Creates a card for an identity by calling the card API with the funding source and the spending
 * limit's amount and period. It then converts the response to a card and links it to that
 * identity's cloak in the local data store, returning success or the caught failure as a
 * Result<Unit>.
 */
package app.android.cloaked.features.wallet.common

import app.android.cloaked.database.datastore.CloakDataStore
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.datasource.network.api.CloakedCardAPI
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.models.cards.CreateCloakedCardRequest
import app.android.cloaked.datasource.network.models.cards.toCloakedCard
import app.android.cloaked.domain.entities.cards.SpendingLimitSetting
import javax.inject.Inject

class CreateCloakedCardUseCase @Inject constructor(
    cloakDataStore: RealmCloakDataStore,
    private val cloakedCardApi: CloakedCardAPI
) {
    /**
     * Held as the CloakDataStore interface, although the Realm implementation is what gets
     * injected.
     */
    private val cloakDataStore: CloakDataStore = cloakDataStore

    suspend fun create(
        identityId: Long,
        spendingLimit: SpendingLimitSetting,
        fundingSourceId: String
    ): Result<Unit> {
        // An exception from the API call, the conversion or the store write becomes a failed
        // Result instead of propagating to the caller.
        return runCatching {
            cloakedCardApi.createMastercard(
                identityId = identityId,
                request = CreateCloakedCardRequest(
                    fundingSourceId,
                    spendingLimit.value.amount,
                    spendingLimit.period,
                )
            ).toCloakedCard().also {
                // Runs only after the API call and conversion succeeded, so if this write throws,
                // the result is a failure although the API call already went through.
                cloakDataStore.linkCardToCloak(
                    identityId,
                    it
                )
            }
        }.onFailure {
            // Reported, but the original throwable is what the result carries
            RequestError.throwableToRequestErrorInstance(it)
        }.map {}
    }
}
