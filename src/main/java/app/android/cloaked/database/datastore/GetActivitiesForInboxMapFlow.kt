package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmActivityInfo
import app.android.cloaked.domain.entities.ActivityInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom Flow implementation that transforms a list of Realm objects
 * into a list of domain model objects whenever the source list changes.
 */
class GetActivitiesForInboxMapFlow(
    private val upstream: Flow<List<RmActivityInfo?>>,
    private val store: RealmActivityDataStore,
) : Flow<List<ActivityInfo>> {

    /**
     * Each collect call starts its own upstream collection, so mapping happens per collector, not
     * once shared.
     */
    override suspend fun collect(collector: FlowCollector<List<ActivityInfo>>) {
        upstream.collect(
            object : FlowCollector<List<RmActivityInfo?>> {
                override suspend fun emit(value: List<RmActivityInfo?>) {
                    // Suspends until the downstream collector has consumed the mapped list, giving
                    // backpressure to upstream.
                    GetActivitiesForInboxMapCollector(
                        collector = collector,
                        store = store,
                        value = value,
                    )
                }
            },
        )
    }
}
