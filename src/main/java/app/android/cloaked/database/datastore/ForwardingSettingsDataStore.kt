package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.AccountForwardingSetting
import kotlinx.coroutines.flow.Flow

/**
 * Simple API for persisting email forwarding settings.
 */
interface ForwardingSettingsDataStore {

    /**
     * Saves or updates the given forwarding setting.
     */
    suspend fun saveForwardingSetting(setting: AccountForwardingSetting)

    /**
     * Reactive stream of the global forwarding setting.
     */
    fun getGlobalForwardingSettings(): Flow<AccountForwardingSetting>

}
