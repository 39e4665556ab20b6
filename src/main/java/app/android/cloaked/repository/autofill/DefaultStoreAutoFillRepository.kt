/*
 * Updates one autofill field of an identity at a time. Each save method reads the local entry,
 * encrypts the plain value and sends it to the identity API. It then maps the returned DTO to the
 * domain model and writes that model to the local store through saveAutofill. The local lookup and
 * the encryption run before runCatching, so their exceptions reach the caller. Network, mapping
 * and local-write errors become a failed Result and are logged. Only saveNotes also completes a
 * checklist task, on the application scope.
 */
package app.android.cloaked.repository.autofill

import javax.inject.Inject

import timber.log.Timber
import app.android.cloaked.database.datastore.CloakDataStore
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.database.model.RmIdentityAutofill
import app.android.cloaked.datasource.network.api.IdentityAPI
import app.android.cloaked.datasource.network.models.IdentityAutoFillDTO
import app.android.cloaked.datasource.network.models.UpdateAutofillEmailRequest
import app.android.cloaked.datasource.network.models.UpdateAutofillNotesRequest
import app.android.cloaked.datasource.network.models.UpdateAutofillPasswordRequest
import app.android.cloaked.datasource.network.models.UpdateAutofillPhoneNumberRequest
import app.android.cloaked.datasource.network.models.UpdateAutofillUsernameRequest
import app.android.cloaked.di.modules.EncryptorProvider
import app.android.cloaked.di.qualifiers.AppCoroutineScope
import app.android.cloaked.domain.entities.IdentityAutofillData
import app.android.cloaked.encryption.ProvideEncryptor
import app.android.cloaked.features.settings.checklist.usecase.CompleteChecklistTaskUseCase
import app.android.cloaked.features.settings.checklist.usecase.ManualChecklistTask
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DefaultStoreAutoFillRepository @Inject constructor(
    identityAPI: IdentityAPI,
    cloakDataStore: RealmCloakDataStore,
    encryptor: EncryptorProvider,
    completeChecklistTaskUseCase: CompleteChecklistTaskUseCase,
    @AppCoroutineScope applicationScope: CoroutineScope,
    mapperProvider: MapperProvider
) : StoreAutoFillRepository {

    private val api = identityAPI
    private val dataStore: CloakDataStore = cloakDataStore
    private val encryptorProvider: ProvideEncryptor = encryptor
    private val checklistUseCase = completeChecklistTaskUseCase
    private val scope = applicationScope
    private val mappers = mapperProvider
    /**
     * The mapper is looked up by the DTO class in the provider's map. If the entry is missing or
     * has another type, construction throws, so the repository cannot be built without this
     * mapper.
     */
    private val autoFillMapper = mappers.mappers[IdentityAutoFillDTO::class.java]?.get()
        .let {
            @Suppress("UNCHECKED_CAST")
            it as? Mapper<IdentityAutoFillDTO, IdentityAutofillData>
                ?: throw IllegalArgumentException("No mapper available for type ${IdentityAutoFillDTO::class.simpleName}")
        }

    override suspend fun saveNotes(entryId: Long, notes: String): Result<Unit> {
        // When no local entry is found, the server is still updated but nothing is written
        // locally.
        val existing = dataStore.getCloakById(entryId)
        val encrypted = encryptorProvider.get().encrypt(notes)
        return runCatching<Unit> {
            // A null from encrypt is sent as an empty string rather than stopping the update.
            val response = api.updateIdentityAutofillField(entryId, UpdateAutofillNotesRequest(encrypted ?: ""))
            val entity = autoFillMapper.toEntity(response)
            // The local write is keyed by the stored entry's id, not by entryId. It stores the
            // autofill data the server returned, not the value passed in.
            existing?.id?.let { saveAutofill(it, entity) }
            // This is launched on the application scope, so it is not awaited and can outlive the
            // caller. Its failures are not part of the returned Result.
            scope.launch { checklistUseCase.complete(ManualChecklistTask.SaveCustomInfo) }
        }.onFailure {
            Timber.e(it, "Failed updating notes")
        }
    }

    /**
     * Follows the same steps as saveNotes but has no checklist step. The phone, username and email
     * methods below differ only in the request type and the log message.
     */
    override suspend fun savePassword(entryId: Long, password: String): Result<Unit> {
        val existing = dataStore.getCloakById(entryId)
        val encrypted = encryptorProvider.get().encrypt(password)
        return runCatching<Unit> {
            val response = api.updateIdentityAutofillField(entryId, UpdateAutofillPasswordRequest(encrypted ?: ""))
            val entity = autoFillMapper.toEntity(response)
            existing?.id?.let { saveAutofill(it, entity) }
        }.onFailure {
            Timber.e(it, "Failed updating autofill password")
        }
    }

    override suspend fun savePhone(entryId: Long, phone: String): Result<Unit> {
        val existing = dataStore.getCloakById(entryId)
        val encrypted = encryptorProvider.get().encrypt(phone)
        return runCatching<Unit> {
            val response = api.updateIdentityAutofillField(entryId, UpdateAutofillPhoneNumberRequest(encrypted ?: ""))
            val entity = autoFillMapper.toEntity(response)
            existing?.id?.let { saveAutofill(it, entity) }
        }.onFailure {
            Timber.e(it, "Failed updating autofill phone number")
        }
    }

    override suspend fun saveUsername(entryId: Long, username: String): Result<Unit> {
        val existing = dataStore.getCloakById(entryId)
        val encrypted = encryptorProvider.get().encrypt(username)
        return runCatching<Unit> {
            val response = api.updateIdentityAutofillField(entryId, UpdateAutofillUsernameRequest(encrypted ?: ""))
            val entity = autoFillMapper.toEntity(response)
            existing?.id?.let { saveAutofill(it, entity) }
        }.onFailure {
            Timber.e(it, "Failed updating username")
        }
    }

    override suspend fun saveEmail(entryId: Long, email: String): Result<Unit> {
        val existing = dataStore.getCloakById(entryId)
        val encrypted = encryptorProvider.get().encrypt(email)
        return runCatching<Unit> {
            val response = api.updateIdentityAutofillField(entryId, UpdateAutofillEmailRequest(encrypted ?: ""))
            val entity = autoFillMapper.toEntity(response)
            existing?.id?.let { saveAutofill(it, entity) }
        }.onFailure {
            Timber.e(it, "Failed updating autofill email")
        }
    }

    /**
     * Converts the domain model to the store model with a mapper looked up on every call. A
     * missing mapper throws here. Called inside a save method's runCatching, this gives a failed
     * Result even though the server has already accepted the update.
     */
    private suspend fun saveAutofill(id: Long, data: IdentityAutofillData) {
        val rmMapper = mappers.mappers[RmIdentityAutofill::class.java]?.get() as? Mapper<RmIdentityAutofill, IdentityAutofillData>
            ?: throw IllegalArgumentException("No mapper available for type ${RmIdentityAutofill::class.simpleName}")
        val rmAutofill = rmMapper.toDto(data)
        dataStore.saveCloakAutofill(id, rmAutofill)
    }
}
