/*
 * Declares worker-thread suspend operations on cloaked phone numbers. These cover creating and
 * deleting a number for a cloak, binding a contact phone number, replacing a number with an
 * international one, and locking and unlocking. They also cover listing, keeping and deleting
 * expired numbers. Every operation returns a Result, so callers handle failures as values instead
 * of exceptions.
 */
package app.android.cloaked.repository.cloaked

import androidx.annotation.WorkerThread
import app.android.cloaked.domain.entities.CloakedPhoneNumber
import app.android.cloaked.domain.entities.PhoneContact
import app.android.cloaked.features.search.numbercleanup.ExpiredCloakedPhoneNumberList
import java.time.ZonedDateTime

interface CloakedPhoneRepository {
    @WorkerThread
    suspend fun createCloakedPhone(cloakId: Long): Result<CloakedPhoneNumber>

    @WorkerThread
    suspend fun bindContactPhoneNumber(
        userId: Long,
        cloakedPhoneId: Long,
        rawPhoneNumber: String,
        firstName: String?,
        lastName: String?,
    ): Result<PhoneContact>

    @WorkerThread
    suspend fun replacePhoneWithInternationalPhoneNumber(cloakId: Long): Result<Unit>

    @WorkerThread
    suspend fun lockCloakedPhoneNumber(cloakedPhoneId: Long): Result<Unit>

    @WorkerThread
    suspend fun deletePhoneNumberFromIdentity(cloakId: Long): Result<Unit>

    @WorkerThread
    suspend fun deleteExpiredCloakedPhoneNumber(cloakId: List<Long>, cloakedPhoneId: List<Long>): Result<Unit>

    @WorkerThread
    suspend fun getExpiredPhoneNumbers(cutOffDate: ZonedDateTime? = null): Result<ExpiredCloakedPhoneNumberList>

    @WorkerThread
    suspend fun keepExpiredCloakedPhoneNumber(id: Long): Result<Unit>

    @WorkerThread
    suspend fun unlockCloakedPhoneNumber(id: Long): Result<Unit>
}
