/*
 * Keeps a cloak's cloaked email in step between the remote identity and email APIs and the local
 * Realm-backed stores. Creating an email first removes any existing one through
 * deleteEmailFromIdentity, then requests a new identifier, maps it and links it to the cached
 * cloak. Deletion clears the local link before checking the response and relinks the cached email
 * if anything throws. Binding a contact email calls the email API, starts a background last-used
 * update in the application scope and stores the mapped contact. Most failures come back as
 * Result.failure instead of being thrown.
 */
package app.android.cloaked.repository.cloaked

import javax.inject.Inject

import app.android.cloaked.database.datastore.ActivityDataStore
import app.android.cloaked.database.datastore.CloakDataStore
import app.android.cloaked.database.datastore.CloakedEmailDataStore
import app.android.cloaked.database.datastore.ContactDataStore
import app.android.cloaked.database.datastore.RealmActivityDataStore
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.database.datastore.RealmCloakedEmailDataStore
import app.android.cloaked.database.datastore.RealmContactDataStore
import app.android.cloaked.datasource.network.api.CloakedEmailAPI
import app.android.cloaked.datasource.network.api.IdentityAPI
import app.android.cloaked.datasource.network.models.CloakedEmailDTO
import app.android.cloaked.datasource.network.models.EmailBindRequestWithName
import app.android.cloaked.datasource.network.models.EmailContactDTO
import app.android.cloaked.datasource.network.models.PatchIdentityLastUsedAt
import app.android.cloaked.di.qualifiers.AppCoroutineScope
import app.android.cloaked.domain.entities.CloakedEmail
import app.android.cloaked.domain.entities.ContactType
import app.android.cloaked.domain.entities.EmailContact
import app.android.cloaked.features.common.CloakIdentifierType
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import retrofit2.HttpException

class DefaultCloakedEmailRepository @Inject constructor(
    private val cloakedEmailAPI: CloakedEmailAPI,
    cloakedEmailDataStore: RealmCloakedEmailDataStore,
    private val identityAPI: IdentityAPI,
    cloakDataStore: RealmCloakDataStore,
    activityDataStore: RealmActivityDataStore,
    contactDataStore: RealmContactDataStore,
    @AppCoroutineScope private val applicationScope: CoroutineScope,
    private val mapperProvider: MapperProvider
) : CloakedEmailRepository {
    private val cloakedEmailDataStore: CloakedEmailDataStore = cloakedEmailDataStore
    private val cloakDataStore: CloakDataStore = cloakDataStore
    private val activityDataStore: ActivityDataStore = activityDataStore
    private val contactDataStore: ContactDataStore = contactDataStore

    /**
     * Resolved once at construction; a missing entry, or one that is not a Mapper, makes
     * construction throw IllegalArgumentException.
     */
    private val cloakedEmailMapper: Mapper<CloakedEmailDTO, CloakedEmail> =
        mapperProvider.mappers[CloakedEmailDTO::class.java]?.get() as? Mapper<CloakedEmailDTO, CloakedEmail>
            ?: throw IllegalArgumentException("No mapper available for type ${CloakedEmailDTO::class.simpleName}")

    /**
     * Errors are only logged because this runs detached from bindContactEmail; archiveCloak is
     * reached only after the patch call returns without throwing.
     */
    private suspend fun patchIdentityLastUsedAt(identityId: Long) {
        runCatching {
            identityAPI.replaceIdentityNumber(
                identityId,
                PatchIdentityLastUsedAt()
            )
            cloakDataStore.archiveCloak(identityId)
        }.onFailure { error ->
            Timber.e(error, "Failed to patch last_used_at for identity id $identityId")
        }
    }

    override suspend fun createCloakedEmail(identityId: Long): Result<Unit> {
        return try {
            // Rethrowing hands the delete failure to the catch below, so no new identifier is
            // requested; a 400 from the delete counts as success there.
            deleteEmailFromIdentity(identityId).onFailure { throw it }

            val dto = identityAPI.createIdentifier(
                identityId,
                CloakIdentifierType.CloakedEmail.path
            )

            // A response without an email is treated as a failed creation.
            val email = dto.email?.let { cloakedEmailMapper.toEntity(it) }
                ?: throw IllegalArgumentException("No email was created")

            cloakDataStore.linkEmailToCloak(email, identityId)

            Result.success(Unit)
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }

    override suspend fun deleteEmailFromIdentity(identityId: Long): Result<Unit> {
        // Read before the API call so the old email can be restored on failure; this call sits
        // outside the try, so an exception here escapes instead of becoming a Result.
        val cachedIdentity = cloakDataStore.getCloakById(identityId)

        try {
            identityAPI.deleteIdentifier(
                identityId,
                CloakIdentifierType.CloakedEmail.path
            ).also {
                // The link is cleared before the status check: a 500 clears it, throws
                // HttpException and the catch relinks the cached email, while a 400 leaves it
                // cleared and the cleanup below still runs.
                cloakDataStore.linkEmailToCloak(null, identityId)
                if (!it.raw().isSuccessful && it.raw().code != 400) throw HttpException(it)
            }

            // Cleanup related activities and delete the email contacts
            activityDataStore.deleteActivityById(identityId)
            contactDataStore.deleteContactsOfIdentity(ContactType.EMAIL, identityId)

            return Result.success(Unit)
        } catch (error: Throwable) {
            // Rollback the state if any failure
            (cachedIdentity?.email as? CloakedEmail)?.let { cloakDataStore.linkEmailToCloak(it, identityId) }

            // If no cloak was cached or its email was not a CloakedEmail, nothing is relinked and
            // the link stays null.
            return Result.failure(error)
        }
    }

    override suspend fun bindContactEmail(
        identityId: Long,
        contactId: Long,
        email: String
    ): Result<EmailContact> {
        return try {
            // The request carries the given email with both name fields empty.
            val dto = cloakedEmailAPI.bindCloakedEmail(contactId, EmailBindRequestWithName(email, "", ""))

            // Launched in the application scope so it does not delay the result; the contact is
            // returned before the patch finishes.
            applicationScope.launch {
                patchIdentityLastUsedAt(identityId)
            }

            // Looked up on every call, so a missing mapper is caught and returned as failure after
            // the bind request has already been sent.
            val bindEmailContactMapper =
                mapperProvider.mappers[EmailContactDTO::class.java]?.get() as? Mapper<EmailContactDTO, EmailContact>
                    ?: throw IllegalArgumentException("No mapper available for type ${EmailContactDTO::class.simpleName}")

            val contact = bindEmailContactMapper.toEntity(dto)

            contactDataStore.insertEmailContacts(listOf(contact))

            Result.success(contact)
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }

    private suspend fun tryDeletingEmail(email: CloakedEmail) {
        runCatching {
            val response = cloakedEmailAPI.deleteCloakedEmail(email.id)
            // A non-successful HTTP status skips the local save and is only logged.
            if (!response.raw().isSuccessful) throw HttpException(response)

            cloakedEmailDataStore.saveCloakedEmail(email)
        }.onFailure { error ->
            Timber.e(error, "Failed to delete email $email")
        }
    }
}
