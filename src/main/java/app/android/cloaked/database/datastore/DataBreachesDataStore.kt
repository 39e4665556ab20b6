package app.android.cloaked.database.datastore

import kotlinx.coroutines.flow.Flow

/**
 * Local storage access for cached data breach entries.
 */
interface DataBreachesDataStore {

    /**
     * Saves a collection of breaches.
     */
    suspend fun saveDataBreaches(breaches: ArrayList<*>)

    /**
     * Stream of cached breaches for UI observation.
     */
    fun observeAllDataBreaches(): Flow<*>

    /**
     * Observes a breach by id.
     */
    fun observeDataBreach(breachId: Long): Flow<*>

    /**
     * Removes a breach by id.
     */
    suspend fun deleteDataBreach(breachId: Long)
}
