/*
 * Manages a user's cloaked phone numbers by calling the cloaked-phone and identity APIs and then
 * copying each outcome into the local Realm stores for cloaks, phones, contacts and activities.
 * Every public operation returns a Result and turns thrown errors into a failure instead of
 * letting them escape. After calls that add or remove numbers, the user limitations use case is
 * called with the application scope. Swapping in an international number runs detach and then
 * create, and restores the cloak's pin if either step fails. Removing a number's data first hands
 * a contact snapshot to contact sync and then deletes the contacts.
 */
package app.android.cloaked.repository.cloaked

import javax.inject.Inject

import timber.log.Timber
import app.android.cloaked.database.datastore.RealmActivityDataStore
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.database.datastore.RealmCloakedPhoneDataStore
import app.android.cloaked.database.datastore.RealmContactDataStore
import app.android.cloaked.datasource.network.api.CloakedPhoneAPI
import app.android.cloaked.datasource.network.api.IdentityAPI
import app.android.cloaked.datasource.network.base.PlainErrorCodeResponse
import app.android.cloaked.datasource.network.models.CloakedPhoneDTO
import app.android.cloaked.datasource.network.models.ExpiredCloakedPhoneDTO
import app.android.cloaked.datasource.network.models.ExpiredPhoneNumberRequest
import app.android.cloaked.datasource.network.models.PatchIdentityCloakedPhone
import app.android.cloaked.datasource.network.models.PatchIdentityLastUsedAt
import app.android.cloaked.datasource.network.models.PhoneContactDTO
import app.android.cloaked.datasource.network.models.PhoneNumberBindRequestWithName
import app.android.cloaked.di.qualifiers.AppCoroutineScope
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CloakedPhoneNumber
import app.android.cloaked.domain.entities.ContactType
import app.android.cloaked.domain.entities.ExpiredCloakedPhoneNumber
import app.android.cloaked.domain.entities.PhoneContact
import app.android.cloaked.features.common.CloakIdentifierType
import app.android.cloaked.features.contacts.syncing.DefaultContactSyncManager
import app.android.cloaked.features.search.numbercleanup.ExpiredCloakedPhoneNumberList
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.mapper.mapToEntities
import app.android.cloaked.repository.identity.NeedsVerifiedPhoneNumberException
import app.android.cloaked.usecases.DefaultGetUserLimitationsUseCase
import com.google.gson.Gson
import com.google.gson.JsonParseException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.time.ZonedDateTime

class DefaultCloakedPhoneRepository @Inject constructor(
    private val cloakedPhoneApi: CloakedPhoneAPI,
    private val cloakedPhoneDataStore: RealmCloakedPhoneDataStore,
    private val identityApi: IdentityAPI,
    private val cloakDataStore: RealmCloakDataStore,
    private val contactDataStore: RealmContactDataStore,
    private val activityDataStore: RealmActivityDataStore,
    private val contactSyncManager: DefaultContactSyncManager,
    private val getUserLimitationsUseCase: DefaultGetUserLimitationsUseCase,
    @AppCoroutineScope private val applicationScope: CoroutineScope,
    private val mapperProvider: MapperProvider,
) : CloakedPhoneRepository {

    /**
     * Both mappers are looked up once, when the repository is built, and are reused by every call;
     * the phone contact mapper is instead looked up on each bind.
     */
    private val cloakedPhoneMapper = mapperProvider.getMapper<CloakedPhoneDTO, CloakedPhoneNumber>()
    private val expiredPhoneMapper = mapperProvider.getMapper<ExpiredCloakedPhoneDTO, ExpiredCloakedPhoneNumber>()

    override suspend fun createCloakedPhone(cloakId: Long): Result<CloakedPhoneNumber> {
        return try {
            // Creates an identifier of the cloaked-phone type on the cloak. A response with no
            // phone is turned into a failed Result through the IllegalArgumentException below.
            val response = identityApi.createIdentifier(cloakId, CloakIdentifierType.CloakedPhone.path)
            val phone = response.phone ?: throw IllegalArgumentException("No phone was created")

            val phoneNumber = cloakedPhoneMapper.toEntity(phone)
            cloakDataStore.saveCloakedPhoneNumber(phoneNumber, cloakId)
            // Limitations are read again only after the new number has been saved locally.
            getUserLimitationsUseCase.get(applicationScope)

            Result.success(phoneNumber)
        } catch (exception: HttpException) {
            // HTTP errors go through verifiedPhoneFailure, so a missing_verified_phone body
            // becomes NeedsVerifiedPhoneNumberException; any other HTTP error is returned
            // unchanged.
            Result.failure(exception.verifiedPhoneFailure())
        } catch (exception: Throwable) {
            Result.failure(exception)
        }
    }

    override suspend fun bindContactPhoneNumber(
        userId: Long,
        cloakedPhoneId: Long,
        rawPhoneNumber: String,
        firstName: String?,
        lastName: String?,
    ): Result<PhoneContact> {
        return try {
            val response =
                cloakedPhoneApi.bindPhoneNumber(
                    cloakedPhoneId,
                    PhoneNumberBindRequestWithName(rawPhoneNumber, firstName.orEmpty(), lastName.orEmpty()),
                )
            // Launched on the application scope and not awaited, so the bind result does not wait
            // for this patch. A failed patch is only logged inside patchIdentityLastUsedAt.
            applicationScope.launch { patchIdentityLastUsedAt(userId) }
            val phoneContactMapper =
                mapperProvider.getMapper<PhoneContactDTO, PhoneContact>()
            val contact = phoneContactMapper.toEntity(response)
            // The contact is always stored locally, but only a contact for which hasName() is true
            // is pushed to contact sync.
            contactDataStore.insertPhoneContacts(listOf(contact))
            if (contact.hasName()) {
                contactSyncManager.upsertContact(contact)
            }
            Result.success(contact)
        } catch (exception: Throwable) {
            Result.failure(exception)
        }
    }

    /**
     * The cloak is unpinned first and re-pinned on any failure. A failed Result from detach or
     * create is rethrown, so it is returned as a failure here and the cloak is re-pinned.
     */
    override suspend fun replacePhoneWithInternationalPhoneNumber(cloakId: Long): Result<Unit> {
        return try {
            cloakDataStore.setCloakPinned(cloakId, false)
            detachPhoneFromIdentity(cloakId).getOrThrow()
            createCloakedPhone(cloakId).getOrThrow()
            Result.success(Unit)
        } catch (exception: Throwable) {
            // If detach succeeded but create failed, the cloak is re-pinned while its old number
            // stays cleared, because detach does not restore a number after a later step fails.
            cloakDataStore.setCloakPinned(cloakId, true)
            Result.failure(exception)
        }
    }

    override suspend fun lockCloakedPhoneNumber(cloakedPhoneId: Long): Result<Unit> {
        return try {
            val response = cloakedPhoneApi.lockCloakedPhone(cloakedPhoneId)
            // The server's locksAt value is what gets written as the phone's last-used time.
            cloakedPhoneDataStore.updateCloakedPhoneLastUsed(cloakedPhoneId, response.locksAt)
            Result.success(Unit)
        } catch (exception: Throwable) {
            Result.failure(exception)
        }
    }

    override suspend fun deletePhoneNumberFromIdentity(cloakId: Long): Result<Unit> {
        // The current number is read before the delete, because saveCloakedPhoneNumber(null) below
        // removes it from the cloak.
        val cloak: Cloak? = cloakDataStore.getCloakById(cloakId)
        val existingPhoneNumber = cloak?.phoneNumber as? CloakedPhoneNumber
        return try {
            val response = identityApi.deleteIdentifier(cloakId, CloakIdentifierType.CloakedPhone.path)
            // A 400 response is treated like success, so local clean-up still runs; for example, a
            // 404 throws and skips clean-up, while a 400 goes on to clear the number.
            if (!response.isSuccessful && response.code() != 400) {
                throw HttpException(response)
            }
            cloakDataStore.saveCloakedPhoneNumber(null, cloakId)
            getUserLimitationsUseCase.get(applicationScope)
            // Deactivation only happens when the cloak held a CloakedPhoneNumber; for any other
            // phone type the safe cast gives null and this step is skipped.
            existingPhoneNumber?.let { number ->
                cloakedPhoneDataStore.deactivateCloakedPhones(listOf(number.id))
            }
            deletePhoneAssociatedData(cloakId)
            Result.success(Unit)
        } catch (exception: Throwable) {
            Timber.e(exception, "Failed to remove phone from identity $cloakId")
            Result.failure(exception)
        }
    }

    override suspend fun deleteExpiredCloakedPhoneNumber(
        cloakId: List<Long>,
        cloakedPhoneId: List<Long>,
    ): Result<Unit> {
        return try {
            // The two lists are not paired. Every phone id is deactivated and every cloak id is
            // cleared, so their sizes and order do not need to match.
            cloakedPhoneApi.deleteExpiredPhoneNumbers(ExpiredPhoneNumberRequest(cloakedPhoneId))
            cloakedPhoneDataStore.deactivateCloakedPhones(cloakedPhoneId)
            cloakId.forEach { id ->
                cloakDataStore.saveCloakedPhoneNumber(null, id)
                deletePhoneAssociatedData(id)
            }
            getUserLimitationsUseCase.get(applicationScope)
            Result.success(Unit)
        } catch (exception: Throwable) {
            Result.failure(exception)
        }
    }

    override suspend fun getExpiredPhoneNumbers(cutOffDate: ZonedDateTime?): Result<ExpiredCloakedPhoneNumberList> {
        return try {
            // A null cut-off date is passed to the API as given. hasMoreData below comes from the
            // response's own paging flag.
            val response = cloakedPhoneApi.getExpiringCloakedPhones(cutOffDate)
            val items = mapToEntities(expiredPhoneMapper, response.results)
            Result.success(
                ExpiredCloakedPhoneNumberList(
                    hasMoreData = response.hasNextPage(),
                    data = items,
                ),
            )
        } catch (exception: Throwable) {
            Result.failure(exception)
        }
    }

    override suspend fun keepExpiredCloakedPhoneNumber(id: Long): Result<Unit> {
        return try {
            cloakedPhoneApi.keepExpiredPhoneNumber(id)
            // Once the server keeps the number, its local record is removed rather than updated.
            cloakedPhoneDataStore.deleteCloakedPhones(listOf(id))
            Result.success(Unit)
        } catch (exception: Throwable) {
            Result.failure(exception)
        }
    }

    override suspend fun unlockCloakedPhoneNumber(id: Long): Result<Unit> {
        return try {
            cloakedPhoneApi.unlockCloakedPhone(id)
            // After a successful unlock, the local record for that phone is deleted.
            cloakedPhoneDataStore.deleteCloakedPhone(id)
            Result.success(Unit)
        } catch (exception: Throwable) {
            Result.failure(exception)
        }
    }

    /**
     * Removes the cloak's activities, hands its contact snapshot to contact sync, then deletes the
     * cloak's phone contacts. The snapshot is taken before they are deleted.
     */
    private suspend fun deletePhoneAssociatedData(cloakId: Long) {
        // Activities are deleted using the cloak id as the contact id.
        activityDataStore.deleteActivitiesByContactId(cloakId)
        // The snapshot must be taken before deleteContactsOfIdentity runs, or contact sync would
        // receive the contacts after they are gone.
        val deletedContacts = contactDataStore.getContactSnapshot(cloakId)
        contactSyncManager.replaceContacts(deletedContacts)
        contactDataStore.deleteContactsOfIdentity(ContactType.PHONE, cloakId)
    }

    /**
     * Detach runs in this order: clear the local number first, then patch the identity. For
     * example, if a cloak holds number A and the patch throws, A is saved back onto the cloak. If
     * the cloak held no CloakedPhoneNumber, nothing is restored.
     */
    suspend fun detachPhoneFromIdentity(cloakId: Long): Result<Unit> {
        val cloak: Cloak? = cloakDataStore.getCloakById(cloakId)
        val phoneNumber = cloak?.phoneNumber as? CloakedPhoneNumber

        val networkFailure =
            try {
                cloakDataStore.saveCloakedPhoneNumber(null, cloakId)
                identityApi.replaceIdentityNumber(identityId = cloakId, request = PatchIdentityCloakedPhone())
                null
            } catch (throwable: Throwable) {
                throwable
            }

        if (networkFailure != null && phoneNumber != null) {
            // Put the phone number back on the cloak when the detach fails.
            cloakDataStore.saveCloakedPhoneNumber(phoneNumber = phoneNumber, identityId = cloakId)
        }

        // The caught throwable is returned as the failure, so callers such as
        // replacePhoneWithInternationalPhoneNumber can rethrow it with getOrThrow.
        return if (networkFailure == null) Result.success(Unit) else Result.failure(networkFailure)
    }

    private suspend fun patchIdentityLastUsedAt(cloakId: Long) {
        try {
            identityApi.replaceIdentityNumber(
                identityId = cloakId,
                request = PatchIdentityLastUsedAt(),
            )
            // The cloak is archived only after the last-used patch succeeds. Any error in either
            // step is logged and never reaches the caller.
            cloakDataStore.archiveCloak(cloakId)
        } catch (exception: Throwable) {
            Timber.e(exception, "Failed to patch last_used_at for identity id $cloakId")
        }
    }

    private fun tryDeletingPhone(number: CloakedPhoneNumber) {
        applicationScope.launch {
            try {
                val response = cloakedPhoneApi.deleteCloakedPhone(id = number.id)
                if (!response.isSuccessful) {
                    throw HttpException(response)
                }
                getUserLimitationsUseCase.get(applicationScope)
                cloakedPhoneDataStore.deactivateCloakedPhones(listOf(number.id))
            } catch (exception: Throwable) {
                Timber.e(exception, "Failed to delete phone $number")
            }
        }
    }

    private fun HttpException.verifiedPhoneFailure(): Throwable {
        // The error body is read as a string here; if there is no response or no body, errorCode
        // stays null and the original exception is returned.
        val body = response()?.errorBody()?.string()
        val errorCode =
            body?.let {
                try {
                    // A body that is not valid JSON throws JsonParseException, which is caught and
                    // gives null, so parse problems fall back to the original HTTP exception.
                    Gson().fromJson(it, PlainErrorCodeResponse::class.java)
                } catch (_: JsonParseException) {
                    null
                }
            }
        // Only this exact code string is mapped to the verified-phone exception; any other code,
        // or a null code, returns this exception itself.
        return if (errorCode?.code == "missing_verified_phone") {
            NeedsVerifiedPhoneNumberException()
        } else {
            this
        }
    }
}
