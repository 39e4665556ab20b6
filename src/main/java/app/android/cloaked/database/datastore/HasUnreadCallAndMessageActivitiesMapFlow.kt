package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmActivityInfo
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom Flow implementation that triggers when unread call or message
 * activities for a given conversation change in the Realm database.
 */
class HasUnreadCallAndMessageActivitiesMapFlow(
    private val upstream: Flow<ResultsChange<RmActivityInfo>>,
) : Flow<Boolean> {

    /**
     * Transforms the upstream RealmQuery results change into a simple boolean.
     * The resulting boolean is true if at least one matching record exists.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Only the list size matters; insertions, deletions and modifications inside a nonempty
        // result all re-emit true.
        upstream.collect(
            object : FlowCollector<ResultsChange<RmActivityInfo>> {
                override suspend fun emit(value: ResultsChange<RmActivityInfo>) {
                    // Unlike the other map flows, no store or mapper is needed because no entity
                    // is built.
                    HasUnreadCallAndMessageActivitiesCollector(
                        collector = collector,
                        value = value,
                    )
                }
            },
        )
    }
}
