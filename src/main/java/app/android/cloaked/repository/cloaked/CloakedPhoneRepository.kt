package app.android.cloaked.repository.cloaked

import androidx.annotation.WorkerThread
import app.android.cloaked.domain.entities.CloakedPhoneNumber
import app.android.cloaked.domain.entities.PhoneContact
import app.android.cloaked.features.search.numbercleanup.ExpiredCloakedPhoneNumberList
import java.time.ZonedDateTime

/**
 * Every call is keyed by cloak ID or by contact and identity IDs, and returns a Result rather than
 * throwing.
 */
interface CloakedPhoneRepository {

    /**
     * Get the current cloaked phone number attached to given cloak ID
     */
    @WorkerThread
    suspend fun getCloakedPhoneNumber(cloakId: Long): Result<CloakedPhoneNumber>

    /**
     * Creates a phone contact and returns it
     */
    @WorkerThread
    suspend fun createPhoneContact(
        cloakId: Long,
        identityId: Long,
        name: String,
        firstName: String?,
        lastName: String?,
    ): Result<PhoneContact>

    /**
     * Activates a pending phone number
     */
    @WorkerThread
    suspend fun activatePhoneNumber(cloakId: Long): Result<Unit>

    /**
     * Deactivates an active phone number
     */
    @WorkerThread
    suspend fun deactivatePhoneNumber(cloakId: Long): Result<Unit>

    /**
     * Attempts to cancel a pending phone number
     */
    @WorkerThread
    suspend fun cancelPhoneNumber(cloakId: Long): Result<Unit>

    /**
     * Deletes the given contact ids from the given identity ids
     */
    @WorkerThread
    suspend fun deleteContacts(contactIds: List<Long>, identityIds: List<Long>): Result<Unit>

    /**
     * The cutoff is optional and defaults to null, so callers may omit it.
     */
    @WorkerThread
    suspend fun getExpiredPhoneNumbers(expiredBefore: ZonedDateTime? = null): Result<ExpiredCloakedPhoneNumberList>

    /**
     * Reactivate and renew are separate calls from activatePhoneNumber, and each takes only the
     * cloak ID.
     */
    @WorkerThread
    suspend fun reactivatePhoneNumber(cloakId: Long): Result<Unit>

    @WorkerThread
    suspend fun renewPhoneNumber(cloakId: Long): Result<Unit>
}
