/*
 * Builds a caching loader for one funding source. The loader's data comes from the datastore's
 * observed stream for that id. Its refresh lambda fetches the same id from the API, converts it,
 * and writes it into that datastore. Each call creates a new loader tied to the caller's coroutine
 * scope, with startLoading set.
 */
package app.android.cloaked.features.wallet.fundingsource.detail

import app.android.cloaked.database.datastore.FundingSourceDataStore
import app.android.cloaked.database.datastore.RealmFundingSourceDataStore
import app.android.cloaked.datasource.network.api.FundingSourceAPI
import app.android.cloaked.datasource.network.models.cards.toFundingSource
import app.android.cloaked.domain.entities.cards.FundingSource
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import kotlinx.coroutines.CoroutineScope
import javax.inject.Inject

class GetFundingSourceUseCase @Inject constructor(
    fundingSourceDataStore: RealmFundingSourceDataStore,
    private val fundingSourceAPI: FundingSourceAPI,
) {
    /**
     * Held as the FundingSourceDataStore interface although the Realm implementation is injected,
     * so the class calls only interface methods.
     */
    private val fundingSourceDataStore: FundingSourceDataStore = fundingSourceDataStore

    private suspend fun refreshFundingSource(id: String) {
        fundingSourceAPI.getFundingSource(id)
            .toFundingSource()
            .let {
                // A primary source is written with updateFundingSource and any other with
                // insertFundingSource; both go to the same store the loader observes.
                if (it.isPrimary) {
                    fundingSourceDataStore.updateFundingSource(it)
                } else {
                    fundingSourceDataStore.insertFundingSource(it)
                }
            }
    }

    /**
     * The id is captured by both the observed stream and the refresh lambda, so one loader always
     * concerns a single funding source.
     */
    fun loadFundingSource(
        id: String,
        coroutineScope: CoroutineScope,
    ): SimpleCachingDataLoader<FundingSource> =
        SimpleCachingDataLoader(
            fundingSourceDataStore.observeFundingSource(id),
            { refreshFundingSource(id) },
            coroutineScope,
            startLoading = true,
        )
}
