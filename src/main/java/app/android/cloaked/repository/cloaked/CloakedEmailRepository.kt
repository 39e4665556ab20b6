package app.android.cloaked.repository.cloaked

import androidx.annotation.WorkerThread

interface CloakedEmailRepository {

    @WorkerThread
    suspend fun enableCloakedEmail(cloakId: Long): Result<Unit>

    @WorkerThread
    suspend fun disableCloakedEmail(cloakId: Long): Result<Unit>

    /**
     * Needs both the cloak ID and the emailCloakId of the address being changed.
     */
    @WorkerThread
    suspend fun updateCloakedEmail(cloakId: Long, emailCloakId: Long, alias: String): Result<Unit>
}
