/*
 * Builds a caching loader for the user's funding sources, in which the local data store is
 * observed as a flow sorted newest first by createdAt. The loader's refresh fetches the full list
 * from the API and replaces the stored list with it. Refresh failures are passed to RequestError
 * and returned as a failed Result, and inside the loader getOrThrow rethrows them.
 */
package app.android.cloaked.features.wallet.fundingsource

import app.android.cloaked.database.datastore.FundingSourceDataStore
import app.android.cloaked.database.datastore.RealmFundingSourceDataStore
import app.android.cloaked.datasource.network.api.FundingSourceAPI
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.models.cards.toFundingSource
import app.android.cloaked.domain.entities.cards.FundingSource
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class GetAllFundingSourcesUseCase @Inject constructor(
    fundingSourceDataStore: RealmFundingSourceDataStore,
    fundingSourceAPI: FundingSourceAPI
) {
    val dataStore: FundingSourceDataStore = fundingSourceDataStore
    val api: FundingSourceAPI = fundingSourceAPI

    fun loadFundingSources(coroutineScope: CoroutineScope): SimpleCachingDataLoader<List<FundingSource>> {
        return SimpleCachingDataLoader(
            dataStore.observeAllFundingSources().map { list ->
                list.sortedByDescending { it.createdAt }
            },
            // A failed refresh is rethrown to the loader
            { refreshFundingSources().getOrThrow() },
            coroutineScope,
            true
        )
    }

    suspend fun refreshFundingSources(): Result<List<FundingSource>> = try {
        // A null results field becomes an empty list, so replaceFundingSources is then called with
        // an empty list.
        val fundingSources = api.listFundingSources().results?.map { it.toFundingSource() } ?: emptyList()
        dataStore.replaceFundingSources(fundingSources)
        Result.success(fundingSources)
    } catch (throwable: Throwable) {
        // The value returned here is not used, and the failed Result carries the original
        // throwable.
        RequestError.throwableToRequestError(throwable)

        Result.failure(throwable)
    }
}
