/*
 * Keeps the primary funding source in a caching loader that observes the data store's primary
 * funding source. Its refresh fetches the primary source from the API and writes it to the store
 * with updateFundingSource. Unlike the list use case, this refresh returns Unit and does not catch
 * exceptions, so API or store errors reach the caller unchanged.
 */
package app.android.cloaked.features.wallet.fundingsource

import app.android.cloaked.database.datastore.FundingSourceDataStore
import app.android.cloaked.database.datastore.RealmFundingSourceDataStore
import app.android.cloaked.datasource.network.api.FundingSourceAPI
import app.android.cloaked.datasource.network.models.cards.toFundingSource
import app.android.cloaked.domain.entities.cards.FundingSource
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import kotlinx.coroutines.CoroutineScope
import javax.inject.Inject

class GetDefaultFundingSourceUseCase @Inject constructor(
    fundingSourceDataStore: RealmFundingSourceDataStore,
    fundingSourceAPI: FundingSourceAPI
) {
    val dataStore: FundingSourceDataStore = fundingSourceDataStore
    val api: FundingSourceAPI = fundingSourceAPI

    /**
     * The API call finishes before the store write begins, so a failed fetch leaves the stored
     * value untouched.
     */
    suspend fun refreshPrimaryFundingSource(): Unit = dataStore.updateFundingSource(api.getPrimaryFundingSource().toFundingSource())

    fun loadFundingSource(coroutineScope: CoroutineScope): SimpleCachingDataLoader<FundingSource> {
        return SimpleCachingDataLoader(
            dataStore.observePrimaryFundingSource(),
            { refreshPrimaryFundingSource() },
            coroutineScope,
            true
        )
    }
}
