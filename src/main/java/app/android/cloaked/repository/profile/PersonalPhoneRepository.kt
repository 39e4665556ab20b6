/*
 * Declares the personal phone operations: a one-shot fetch, a loader tied to a caller's scope, an
 * observable list, an existence check, and deletion or primary-flag changes addressed by numeric
 * id.
 */
package app.android.cloaked.repository.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.repository.base.SimpleCachingDataLoader

interface PersonalPhoneRepository {
    suspend fun getPersonalPhones(): Result<List<PersonalPhone>?>

    fun createPersonalPhoneLoader(scope: CoroutineScope): SimpleCachingDataLoader<List<PersonalPhone>>

    fun personalPhonesFlow(): Flow<List<PersonalPhone>>

    suspend fun hasPersonalPhones(): Boolean

    suspend fun deletePersonalPhone(id: Long): Result<Unit>

    suspend fun setPrimaryPhone(id: Long, primary: Boolean): Result<PersonalPhone?>

}
