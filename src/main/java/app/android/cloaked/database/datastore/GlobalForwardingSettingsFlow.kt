/*
 * Turns a flow of stored settings query results into a flow of domain forwarding settings; each
 * result change is mapped by a collector wrapper.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmGlobalForwardingSettings
import app.android.cloaked.domain.entities.AccountForwardingSetting
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GlobalForwardingSettingsFlow(
    private val upstream: Flow<ResultsChange<RmGlobalForwardingSettings>>,
    private val store: RealmForwardingSettingsDataStore
): Flow<AccountForwardingSetting> {

    override suspend fun collect(collector: FlowCollector<AccountForwardingSetting>) {
        // Each collect call wraps its own collector, so the mapping of the first object and the
        // skipping of empty results happen per subscriber.
        val recollector = GlobalForwardingSettingsCollector(collector, store)
        upstream.collect(recollector)
    }
}
