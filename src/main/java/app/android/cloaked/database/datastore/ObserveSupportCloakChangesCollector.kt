/*
 * Maps each query result change to at most one Cloak. The first identity in the current results
 * list goes through the store's identity mapper and is emitted, and an empty list emits null.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.database.model.RmIdentity
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveSupportCloakChangesCollector<T>(
    private val collector: FlowCollector<Cloak?>,
    private val store: RealmCloakDataStore
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Relies on upstream sending ResultsChange values. The cast checks only the ResultsChange
        // type, not the element type.
        val resultsChange = value as ResultsChange<RmIdentity>
        val cloak = resultsChange.list
            .firstOrNull()
            ?.let { store.identityMapper.toEntity(it) }

        collector.emit(cloak)
    }
}
