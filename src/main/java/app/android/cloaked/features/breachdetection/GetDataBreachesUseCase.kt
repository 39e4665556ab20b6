/*
 * Builds a caching loader for the user's data breaches. It pairs the stored breaches, as a flow,
 * with a load step that fetches the primary email's breaches from the server and writes them to
 * the store. Callers create one loader per coroutine scope, and the autoRefresh flag is passed
 * straight through as the loader's startLoading setting.
 */
package app.android.cloaked.features.breachdetection

import app.android.cloaked.database.datastore.DataBreachesDataStore
import app.android.cloaked.database.datastore.RealmDataBreachesDataStore
import app.android.cloaked.datasource.network.api.DataBreachesAPI
import app.android.cloaked.domain.entities.DataBreach
import app.android.cloaked.domain.entities.DataBreachId
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

class GetDataBreachesUseCase @Inject constructor(
    dataBreachesAPI: DataBreachesAPI,
    dataBreachesDataStore: RealmDataBreachesDataStore
) {
    private val api: DataBreachesAPI = dataBreachesAPI
    private val dataStore: DataBreachesDataStore = dataBreachesDataStore

    fun createLoader(coroutineScope: CoroutineScope, autoRefresh: Boolean): SimpleCachingDataLoader<List<DataBreach>> {
        return SimpleCachingDataLoader(
            cachedDataFlow = dataStore.observeAllDataBreaches(),
            loadData = {
                val result = api.getPrimaryDataBreaches()
                    .primaryEmailReport
                    ?.items
                    .orEmpty()
                    .map {
                        // A missing report or missing item list becomes an empty list, which is
                        // still passed to saveDataBreaches. Each server item maps field by field
                        // and keeps its dismissed flag.
                        DataBreach(
                            id = DataBreachId(it.id),
                            domainLogoUrl = it.domainLogo,
                            breachedDomain = it.breachedDomain,
                            breachName = it.breachName,
                            breachDate = it.breachDate,
                            dismissed = it.isDismissed
                        )
                    }
                dataStore.saveDataBreaches(result)
            },
            coroutineScope = coroutineScope,
            startLoading = autoRefresh
        )
    }
}
