/*
 * Declares deleting an identity's password on a worker thread, with failure reported through
 * Result.
 */
package app.android.cloaked.repository.cloaked

import androidx.annotation.WorkerThread

interface PasswordRepository {
    @WorkerThread
    suspend fun deletePasswordForIdentity(identityId: Long): Result<Unit>
}
