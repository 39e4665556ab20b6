/*
 * Declares operations on the user's personal email addresses: a one-shot read, a caching loader
 * bound to a caller's scope, an observable list, an existence check and changes addressed by
 * numeric id. Add and set-primary may yield a null email inside a successful Result.
 */
package app.android.cloaked.repository.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import app.android.cloaked.datasource.network.models.AddPersonalEmailRequest
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.repository.base.SimpleCachingDataLoader

interface PersonalEmailRepository {
    suspend fun getPersonalEmails(): Result<List<PersonalEmail>?>
    fun createPersonalEmailLoader(scope: CoroutineScope): SimpleCachingDataLoader<List<PersonalEmail>>

    fun personalEmailsFlow(): Flow<List<PersonalEmail>>

    suspend fun hasPersonalEmails(): Boolean

    suspend fun deleteEmail(id: Long): Result<Unit>

    suspend fun addPersonalEmail(request: AddPersonalEmailRequest): Result<PersonalEmail?>

    suspend fun setPrimaryEmail(id: Long, primary: Boolean): Result<PersonalEmail?>
}
