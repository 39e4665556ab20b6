/*
 * Builds a loader that shows the stored checklist and refreshes it from the server.
 */
package app.android.cloaked.features.settings.checklist.usecase

import app.android.cloaked.database.datastore.GetStartedChecklistDataStore
import app.android.cloaked.datasource.network.api.GetStartedChecklistAPI
import app.android.cloaked.domain.entities.GetStartedChecklist
import app.android.cloaked.repository.base.CachingDataLoader
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

/**
 * The stored checklist, loaded again from the server when the loader starts and on refresh.
 */
class FetchGetStartedChecklistUseCase @Inject constructor(
    private val api: GetStartedChecklistAPI,
    private val dataStore: GetStartedChecklistDataStore,
) {
    /**
     * loadData returns nothing to the loader. It writes the server's checklist to the data store,
     * and the new value reaches observers through cachedDataFlow, the same flow that supplies the
     * stored copy. Each call builds a new loader tied to the given scope.
     */
    internal fun fetch(scope: CoroutineScope): CachingDataLoader<GetStartedChecklist> =
        SimpleCachingDataLoader(
            cachedDataFlow = dataStore.observeGetStartedChecklist(),
            loadData = { dataStore.saveGetStartedChecklist(api.getChecklistSections().toGetStartedChecklist()) },
            coroutineScope = scope,
            startLoading = true,
        )
}
