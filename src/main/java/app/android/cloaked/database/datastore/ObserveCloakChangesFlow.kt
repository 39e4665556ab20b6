/*
 * Turns a stream of single-object change events for an identity into a stream of Cloak values.
 * Each collect subscribes to the upstream once and passes every event to an
 * ObserveCloakChangesCollector built from the caller's collector and the store.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmIdentity
import app.android.cloaked.domain.entities.Cloak
import io.realm.kotlin.notifications.SingleQueryChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveCloakChangesFlow(
    private val upstream: Flow<SingleQueryChange<RmIdentity>>,
    private val store: RealmCloakDataStore,
) : Flow<Cloak> {

    override suspend fun collect(collector: FlowCollector<Cloak>) {
        upstream.collect(ObserveCloakChangesCollector(collector, store))
    }
}
