/*
 * Declares worker-thread suspend operations on an identity's email. Callers can create a cloaked
 * email, remove the email from an identity, or bind a contact email, and every operation reports
 * failure through Result.
 */
package app.android.cloaked.repository.cloaked

import androidx.annotation.WorkerThread
import app.android.cloaked.domain.entities.EmailContact

interface CloakedEmailRepository {

    @WorkerThread
    suspend fun createCloakedEmail(identityId: Long): Result<Unit>

    @WorkerThread
    suspend fun deleteEmailFromIdentity(identityId: Long): Result<Unit>

    @WorkerThread
    suspend fun bindContactEmail(identityId: Long, contactId: Long, email: String): Result<EmailContact>
}
