/*
 * Adapts a Realm results-change stream into single Cloak emissions. Each change maps only the
 * first RmIdentity in the result through the store's identityMapper. Nothing is emitted when the
 * result is empty or the mapper returns null.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmIdentity
import app.android.cloaked.domain.entities.Cloak
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.FlowCollector

internal class CloakChangeCollector(
    private val collector: FlowCollector<Cloak>,
    private val store: RealmCloakDataStore
) : FlowCollector<ResultsChange<RmIdentity>> {

    override suspend fun emit(value: ResultsChange<RmIdentity>) {
        val changedRealmIdentity = value.list.firstOrNull()
        changedRealmIdentity?.let {
            val changedDomainIdentity = store.identityMapper.toEntity(it)
            changedDomainIdentity?.let {
                collector.emit(it)
            }
        }
    }
}
