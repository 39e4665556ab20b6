package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.DataBreach
import kotlinx.coroutines.flow.Flow

/**
 * Local storage access for cached data breach entries.
 */
interface DataBreachesDataStore {

    /**
     * Saves a collection of breaches.
     */
    suspend fun saveDataBreaches(breaches: List<DataBreach>)

    /**
     * Stream of cached breaches for UI observation.
     */
    fun observeAllDataBreaches(): Flow<List<DataBreach>>

    /**
     * Observes a breach by id.
     */
    fun observeDataBreach(breachId: Long): Flow<DataBreach>

    /**
     * Marks a breach dismissed; it stays stored.
     */
    suspend fun deleteDataBreach(breachId: Long)
}
