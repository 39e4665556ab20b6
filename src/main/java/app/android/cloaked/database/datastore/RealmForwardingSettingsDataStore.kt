/*
 * Keeps one global forwarding setting in Realm and exposes it as a live flow. A save replaces the
 * stored setting in a single write, and a read wraps the query flow.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.copyAllToRealm
import app.android.cloaked.database.model.RmGlobalForwardingSettings
import app.android.cloaked.domain.entities.AccountForwardingSetting
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class RealmForwardingSettingsDataStore @Inject constructor(
    mapperProvider: MapperProvider, val executor: RealmExecutor
): ForwardingSettingsDataStore {

    /**
     * The mapper is looked up by class. A missing entry makes the cast of null fail while the
     * store is being built.
     */
    val mapper: Mapper<RmGlobalForwardingSettings, AccountForwardingSetting> =
        mapperProvider.mappers[RmGlobalForwardingSettings::class.java]?.get() as Mapper<RmGlobalForwardingSettings, AccountForwardingSetting>

    override suspend fun saveForwardingSetting(forwardingSetting: AccountForwardingSetting) {

        executor.write {
            val forwardingSettings = listOf(mapper.toDto(forwardingSetting))
            // Deleting all stored settings before the copy leaves at most one object, which is why
            // the reader only takes the first.
            delete(RmGlobalForwardingSettings::class)
            copyAllToRealm(forwardingSettings)
        }
    }

    override fun getGlobalForwardingSettings(): Flow<AccountForwardingSetting> {
        val originalFlow = executor.buildFlowQuery(RmGlobalForwardingSettings::class)
        return GlobalForwardingSettingsFlow(originalFlow, this)
    }
}
