package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmGlobalForwardingSettings
import app.android.cloaked.domain.entities.AccountForwardingSetting
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only the first row, relying on the store keeping a single settings object.
 */
class GlobalForwardingSettingsCollector(
    private val downstream: FlowCollector<AccountForwardingSetting>,
    private val store: RealmForwardingSettingsDataStore
): FlowCollector<ResultsChange<RmGlobalForwardingSettings>> {

    override suspend fun emit(value: ResultsChange<RmGlobalForwardingSettings>) {
        // Maps the first stored settings object, if any; nothing is emitted when the result is empty
        val emission = value.list.firstOrNull()?.let { store.mapper.toEntity(it) }
        // Skipping empty results means downstream keeps its last value after a delete instead of
        // receiving a missing setting.
        if (emission != null) downstream.emit(emission)
    }
}
