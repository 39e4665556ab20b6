/*
 * Builds a loader for one identity's card detail by joining the stored cloak's card with sensitive
 * details fetched on their own, and refreshes both. Cloak changes from the store go through
 * CloakIdentityCardFlow, and combine turns each new value from either side into a new
 * FullCloakedCardInfo. A refresh reads the card id from the store, asks the API for the card,
 * fetches the sensitive details from the URL it returns, publishes them to the shared state, and
 * then writes the mapped card back to the store.
 */
package app.android.cloaked.features.wallet.carddetail

import app.android.cloaked.database.datastore.CloakDataStore
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.datasource.network.api.CloakedCardAPI
import app.android.cloaked.datasource.network.models.cards.toCloakedCard
import app.android.cloaked.domain.entities.cards.SensitiveCloakedCardInfo
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import timber.log.Timber

class GetFullCloakedCardInfoUseCase @Inject constructor(
    private val cloakedCardAPI: CloakedCardAPI,
    cloakDataStore: RealmCloakDataStore,
    sensitiveCloakedCardInfoFetcher: DefaultSensitiveCloakedCardInfoFetcher,
) {
    private val cloakDataStore: CloakDataStore = cloakDataStore
    private val sensitiveCloakedCardInfoFetcher: SensitiveCloakedCardInfoFetcher = sensitiveCloakedCardInfoFetcher

    /**
     * Every loader made by this instance shares this state, so a refresh for one identity changes
     * the details that all of its combined flows see. It starts at null, which lets combine emit
     * the card before any fetch has finished.
     */
    private val sensitiveInfoState: MutableStateFlow<SensitiveCloakedCardInfo?> =
        MutableStateFlow(null)

    /**
     * The identity's card from the store paired with the latest sensitive details; loading fetches
     * them again in the given scope.
     */
    fun get(identityId: Long, coroutineScope: CoroutineScope): SimpleCachingDataLoader<FullCloakedCardInfo> {
        val combiner = FullCloakedCardInfoCombiner()
        val refresh = RefreshCardInfoAction(this, identityId)
        return SimpleCachingDataLoader(
            CloakIdentityCardFlow(cloakDataStore.observeCloakChanges(identityId))
                .combine(sensitiveInfoState) { identityWithCloakedCard, sensitiveInfo ->
                    combiner(identityWithCloakedCard, sensitiveInfo)
                },
            { refresh() },
            coroutineScope,
            startLoading = true,
        )
    }

    public suspend fun refreshCloakedCardInfo(identityId: Long) {
        val localRegisteredCloakedCard = cloakDataStore.getCloakById(identityId)?.cloakedCard

        // Fails before any network call when the cloak is missing, has no card, or its card has no
        // id.
        if (localRegisteredCloakedCard?.id == null) {
            val ex =
                IOException("Identity does not have a cloaked card when trying to fetch cloaked card info")
            // The error is logged before it is thrown, so both failure paths report the
            // same way.
            Timber.e(ex)
            throw ex
        }

        val cloakedCardResponseDataTransferObject =
            cloakedCardAPI.getIdentityCloakedCard(
                identityId = identityId,
                cloakedCardId = localRegisteredCloakedCard.id.value,
            )

        val cardUrl =
            cloakedCardResponseDataTransferObject.url ?: run {
                val ex = IOException("Cloaked card sensitive info URL could not be fetched")
                Timber.e(ex)
                throw ex
            }

        // getOrThrow rethrows the fetcher's failure, so neither the state nor the store changes
        // when the details cannot be fetched.
        val sensitiveCloakedCardInfo = sensitiveCloakedCardInfoFetcher.fetchSensitiveCardInfo(cardUrl).getOrThrow()
        sensitiveInfoState.update { sensitiveCloakedCardInfo }

        // Store the refreshed card on the cloak when the response maps to a card
        cloakedCardResponseDataTransferObject.toCloakedCard()?.let { cloakedCard ->
            cloakDataStore.linkCardToCloak(
                identityId = identityId,
                cloakedCard = cloakedCard,
            )
        }
    }
}
