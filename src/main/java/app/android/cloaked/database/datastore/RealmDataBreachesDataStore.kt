/*
 * Keeps data breaches in Realm and exposes them as flows of domain objects, mapped from each
 * result list emitted by realmExecutor.buildFlowQuery. Writes run inside realmExecutor.write.
 * Deleting only sets dismissed on the stored row, while saving replaces the whole stored set.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.copyAllToRealm
import app.android.cloaked.database.findFirstUpdateable
import app.android.cloaked.database.fromZonedDateTime
import app.android.cloaked.database.model.RmDataBreach
import app.android.cloaked.database.model.toDataBreach
import app.android.cloaked.domain.entities.DataBreach
import java.time.ZoneOffset
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

class RealmDataBreachesDataStore @Inject constructor(private val realmExecutor: RealmExecutor) : DataBreachesDataStore {
    override fun observeDataBreach(id: Long): Flow<DataBreach> {
        return realmExecutor.buildFlowQuery(RmDataBreach::class) {
            equalTo(id, RmDataBreach::id.name)
        }.mapNotNull {
            // mapNotNull drops emissions with no matching row, so the flow stays silent rather
            // than emitting null.
            val dbResult = it.list.firstOrNull()
            dbResult?.toDataBreach()
        }
    }

    override suspend fun deleteDataBreach(id: Long) {
        realmExecutor.write {
            findFirstUpdateable<RmDataBreach> {
                equalTo(id, RmDataBreach::id.name)
            }?.apply {
                dismissed = true
            }
        }
    }

    override suspend fun saveDataBreaches(dataBreaches: List<DataBreach>) {
        realmExecutor.write {
            val mappedDataBreaches = dataBreaches.map {
                RmDataBreach().apply {
                    id = it.id.value
                    domainLogoUrl = it.domainLogoUrl
                    breachedDomain = it.breachedDomain
                    breachName = it.breachName
                    // Stores midnight UTC of the breach day, so the stored instant does not depend
                    // on the device time zone.
                    breachDate = it.breachDate.atStartOfDay(ZoneOffset.UTC).fromZonedDateTime()
                    dismissed = it.dismissed
                }
            }

            // Clearing all rows first removes breaches absent from the new list, including their
            // dismissed flags.
            delete(RmDataBreach::class)
            copyAllToRealm(mappedDataBreaches)
        }
    }

    override fun observeAllDataBreaches(): Flow<List<DataBreach>> {
        // The empty query matches every row; an empty table emits an empty list.
        return realmExecutor.buildFlowQuery(RmDataBreach::class) {}.map {
            it.list.map { item -> item.toDataBreach() }
        }
    }
}
