package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.CloakedEmail

/**
 * Local storage access for cloaked email records.
 */
interface CloakedEmailDataStore {
    /**
     * Persists a cloaked email record.
     */
    suspend fun saveCloakedEmail(cloakedEmail: CloakedEmail)
}
