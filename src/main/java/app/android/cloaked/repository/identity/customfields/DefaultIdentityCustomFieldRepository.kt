/*
 * Adds, replaces and removes custom fields on an identity by sending one-operation JSON Patch
 * requests to the identity API, then mirroring the change in the local cloak store. Each value is
 * wrapped with its label, type and sensitivity, serialized with Gson and encrypted by
 * encryptFieldPayload before sending. The add paths all go through sendAddCustomFieldRequest. In
 * every method the remote call comes before any local write, so an API error leaves the local
 * store untouched. Errors from the API and store calls are returned as Result.failure, and
 * checklist tasks are completed on the application scope so they outlive the caller.
 */
package app.android.cloaked.repository.identity.customfields

import javax.inject.Inject

import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.datasource.network.api.IdentityAPI
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.models.IdentityCustomFieldAddressDataDTO
import app.android.cloaked.datasource.network.models.IdentityCustomFieldAddressValue
import app.android.cloaked.datasource.network.models.IdentityCustomFieldDateValue
import app.android.cloaked.datasource.network.models.IdentityCustomFieldMetaDataDTO
import app.android.cloaked.datasource.network.models.IdentityCustomFieldTextValue
import app.android.cloaked.datasource.network.models.IdentityCustomFieldValue
import app.android.cloaked.datasource.network.models.JsonPatchOperation
import app.android.cloaked.datasource.network.models.JsonPatchRequest
import app.android.cloaked.datasource.network.models.PopulatedIdentityDTO
import app.android.cloaked.di.modules.EncryptorProvider
import app.android.cloaked.di.qualifiers.AppCoroutineScope
import app.android.cloaked.domain.entities.Address
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CustomFieldId
import app.android.cloaked.domain.entities.IdentityCustomField
import app.android.cloaked.domain.entities.IdentityCustomFieldType
import app.android.cloaked.domain.entities.TotpSecret
import app.android.cloaked.domain.entities.TotpSecretData
import app.android.cloaked.domain.entities.TotpSecretId
import app.android.cloaked.domain.entities.typeOf
import app.android.cloaked.features.settings.checklist.usecase.CompleteChecklistTaskUseCase
import app.android.cloaked.features.settings.checklist.usecase.ManualChecklistTask
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.utils.DefaultUUIDGenerator
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.time.LocalDate

/**
 * Implements IdentityCustomFieldRepository. Local state is kept in the Realm cloak store, and
 * remote state is changed only through identityAPI.updateIdentityCustomField with a single patch
 * operation per call.
 */
class DefaultIdentityCustomFieldRepository @Inject constructor(
    private val encryptor: EncryptorProvider,
    private val uuidGenerator: DefaultUUIDGenerator,
    private val identityAPI: IdentityAPI,
    private val cloakDataStore: RealmCloakDataStore,
    private val gson: Gson,
    private val completeChecklistTaskUseCase: CompleteChecklistTaskUseCase,
    @AppCoroutineScope private val applicationScope: CoroutineScope,
    mapperProvider: MapperProvider
) : IdentityCustomFieldRepository {

    /**
     * Resolved once at construction. If the provider has no PopulatedIdentityDTO-to-Cloak mapper,
     * requireNotNull throws IllegalArgumentException here, so injection fails instead of the first
     * saveTotpSecret call.
     */
    private val cloakMapper = requireNotNull(
        mapperProvider.getMapper<PopulatedIdentityDTO, Cloak>()
    ) { "No mapper available for type ${PopulatedIdentityDTO::class.simpleName}" }

    /**
     * Stores a TOTP secret as a custom field, but locally it goes into the identity's dedicated
     * TOTP slot rather than the custom-field list. On success both the SaveCustomInfo task
     * (launched by sendAddCustomFieldRequest) and the SaveTOTP task are completed.
     */
    override suspend fun saveTotpSecret(
        identityId: Long,
        totpSecret: TotpSecret
    ): Result<Unit> {

        // Fetches the current identity from the API, not from the local store, so the duplicate
        // check below reflects remote state.
        val cloaked = try {
            cloakMapper.toEntity(
                identityAPI.getIdentityDetail(identityId).identity
            )
        } catch (ex: Throwable) {
            RequestError.throwableToRequestError(ex)
            // Any fetch or mapping error is returned unchanged as the failure, and nothing is
            // sent.
            return Result.failure(ex)
        }

        // Only one secret per identity is accepted. If the fetched cloak already has one, this
        // returns TotpAlreadyExistsException without any request.
        if (cloaked.totpSecret != null) {
            return Result.failure(TotpAlreadyExistsException())
        }

        // The same id is used as the patch path key and as the TotpSecretId stored locally. This
        // links the remote field to the local slot, and clearCustomField later receives it as
        // customFieldId.
        val customFieldId = uuidGenerator.generate()

        // Label and sensitivity are fixed. The type string depends on the input: an otpauth URL is
        // sent as "totp_url", and a bare secret is sent as "totp_secret".
        val encryptedFieldValue = encryptFieldPayload(
            label = "One-time password",
            type = if (totpSecret.isOtpauthUrl()) "totp_url" else "totp_secret",
            sensitive = false,
            value = IdentityCustomFieldTextValue(totpSecret.value)
        )

        // Passing null makes sendAddCustomFieldRequest skip addCustomFieldToCloak, so the secret
        // does not also appear as an ordinary custom field. It still archives the cloak and
        // launches SaveCustomInfo.
        return sendAddCustomFieldRequest(
            customFieldId = customFieldId,
            identityId = identityId,
            encryptedFieldPayload = encryptedFieldValue,
            unEncryptedInputCustomField = null
        ).also { addingCustomFieldRequest ->

            // The secret is only stored locally once the field was added remotely
            if (addingCustomFieldRequest.isFailure) return@also

            cloakDataStore.updateTotpSecret(
                identityId = identityId,
                totpSecretData = TotpSecretData(
                    id = TotpSecretId(customFieldId),
                    secret = totpSecret
                )
            )

            // Fire-and-forget: the returned Result does not wait for or depend on the checklist
            // update.
            applicationScope.launch {
                completeChecklistTaskUseCase.complete(ManualChecklistTask.SaveTOTP)
            }
        }
    }

    /**
     * Replaces an existing field in place. The "replace" operation targets the field's own id, and
     * the same IdentityCustomField is then written locally through addCustomFieldToCloak.
     */
    override suspend fun updateCustomField(
        identityId: Long,
        field: IdentityCustomField
    ): Result<Unit> {

        // Converts each field subtype to its wire value. Address is copied property by property
        // into the DTO, Date keeps its LocalDate, and every other subtype is sent as text.
        val encryptedValue = when (field) {
            is IdentityCustomField.Address -> {
                val addressValue = field.value
                IdentityCustomFieldAddressValue(
                    value = IdentityCustomFieldAddressDataDTO(
                        type = addressValue.type,
                        streetAddress = addressValue.streetAddress,
                        unit = addressValue.unit,
                        city = addressValue.city,
                        state = addressValue.state,
                        postalCode = addressValue.postalCode,
                        country = addressValue.country,
                    )
                )
            }

            is IdentityCustomField.AuthKey -> IdentityCustomFieldTextValue(
                value = field.value
            )

            is IdentityCustomField.BankInformation -> IdentityCustomFieldTextValue(
                value = field.value
            )

            is IdentityCustomField.Date -> IdentityCustomFieldDateValue(
                value = field.value
            )

            is IdentityCustomField.Identification -> IdentityCustomFieldTextValue(
                value = field.value
            )

            is IdentityCustomField.Text -> IdentityCustomFieldTextValue(
                value = field.value
            )

            is IdentityCustomField.Url -> IdentityCustomFieldTextValue(
                value = field.value
            )
        }


        // Metadata comes from the field itself. typeOf() supplies the wire type string, so the
        // stored type follows the subtype matched above.
        val jsonString = encryptFieldPayload(
            label = field.label,
            type = field.typeOf().value,
            sensitive = field.isSensitive,
            value = encryptedValue
        )

        return try {
            val jsonPatchRequest = JsonPatchRequest(
                listOf(
                    JsonPatchOperation(
                        operation = "replace",
                        path = "/custom_field/${field.id}",
                        value = jsonString
                    )
                )
            )

            // If this throws, the catch below returns the failure before either local write runs.
            identityAPI.updateIdentityCustomField(
                identityId = identityId,
                request = jsonPatchRequest
            )

            cloakDataStore.addCustomFieldToCloak(
                identityId = identityId,
                customField = field
            )

            cloakDataStore.archiveCloak(identityId)

            Result.success(Unit)

        } catch (ex: Throwable) {
            Result.failure(ex)
        }
    }

    /**
     * Despite the name, each call generates a fresh id and sends an "add" operation. Calling it
     * twice therefore creates two date fields rather than replacing one.
     */
    override suspend fun updateDateField(
        identityId: Long,
        label: String,
        date: LocalDate
    ): Result<Unit> {
        val customFieldId = uuidGenerator.generate()
        val encryptedFieldValue = encryptFieldPayload(
            label = label,
            type = "date",
            sensitive = false,
            value = IdentityCustomFieldDateValue(
                value = date
            )
        )

        // The local copy carries the same id and metadata as the encrypted payload, so the local
        // and remote entries match.
        val unEncryptedInputCustomField = IdentityCustomField.Date(
            value = date,
            id = CustomFieldId(customFieldId),
            label = label,
            isSensitive = false
        )

        return sendAddCustomFieldRequest(
            identityId = identityId,
            customFieldId = customFieldId,
            encryptedFieldPayload = encryptedFieldValue,
            unEncryptedInputCustomField = unEncryptedInputCustomField
        )
    }

    /**
     * Clears the local TOTP slot only after the remote remove succeeds, which keeps the two in
     * step with saveTotpSecret.
     */
    override suspend fun clearCustomField(
        identityId: Long,
        customFieldId: String
    ): Result<Unit> {
        return try {
            val jsonPatchRequest = JsonPatchRequest(
                listOf(
                    JsonPatchOperation(
                        operation = "remove",
                        path = "/custom_field/$customFieldId",
                        value = null
                    )
                )
            )

            identityAPI.updateIdentityCustomField(
                identityId = identityId,
                request = jsonPatchRequest
            )

            // Sets the identity's local TOTP slot to null. No entry in the local custom-field list
            // is removed here.
            cloakDataStore.updateTotpSecret(
                identityId = identityId,
                totpSecretData = null
            )

            Result.success(Unit)
        } catch (ex: Throwable) {
            Result.failure(ex)
        }
    }

    /**
     * Sends a "remove" operation for the field id, then archives the cloak locally once the API
     * call returns without throwing.
     */
    override suspend fun deleteCustomField(
        identityId: Long,
        customFieldId: String
    ): Result<Unit> {
        return try {
            val jsonPatchRequest = JsonPatchRequest(
                listOf(
                    JsonPatchOperation(
                        operation = "remove",
                        path = "/custom_field/$customFieldId",
                        value = null
                    )
                )
            )

            identityAPI.updateIdentityCustomField(
                identityId = identityId,
                request = jsonPatchRequest
            )

            cloakDataStore.findCloakByAlias(cloakId = customFieldId)

            cloakDataStore.archiveCloak(identityId)

            Result.success(Unit)
        } catch (ex: Throwable) {
            Result.failure(ex)
        }
    }

    /**
     * Accepts only text-based types. The value is always sent as IdentityCustomFieldTextValue,
     * whatever type label it carries.
     */
    override suspend fun addCustomField(
        identityId: Long,
        type: IdentityCustomFieldType,
        label: String,
        value: String,
        sensitive: Boolean
    ): Result<Unit> {

        val customFieldId = uuidGenerator.generate()

        // The payload is encrypted before the type check below. An unsupported type still throws
        // before any request is made.
        val encryptedFieldValue = encryptFieldPayload(
            label = label,
            type = type.value,
            sensitive = sensitive,
            value = IdentityCustomFieldTextValue(
                value = value
            )
        )

        // Builds the local copy matching the requested type. For example, Url produces
        // IdentityCustomField.Url with the generated id.
        val unEncryptedInputCustomField = when (type) {
            IdentityCustomFieldType.Text -> IdentityCustomField.Text(
                value = value,
                id = CustomFieldId(customFieldId),
                isSensitive = sensitive,
                label = label
            )

            IdentityCustomFieldType.Url -> IdentityCustomField.Url(
                value = value,
                id = CustomFieldId(customFieldId),
                isSensitive = sensitive,
                label = label
            )

            IdentityCustomFieldType.BankInformation -> IdentityCustomField.BankInformation(
                value = value,
                id = CustomFieldId(customFieldId),
                isSensitive = sensitive,
                label = label
            )

            IdentityCustomFieldType.AuthKey -> IdentityCustomField.AuthKey(
                value = value,
                id = CustomFieldId(customFieldId),
                isSensitive = sensitive,
                label = label
            )

            IdentityCustomFieldType.Identification -> IdentityCustomField.Identification(
                value = value,
                id = CustomFieldId(customFieldId),
                isSensitive = sensitive,
                label = label
            )

            else -> error("Invalid type for adding text bases identity custom field: $type")
        }

        return sendAddCustomFieldRequest(
            identityId = identityId,
            customFieldId = customFieldId,
            encryptedFieldPayload = encryptedFieldValue,
            unEncryptedInputCustomField = unEncryptedInputCustomField
        )
    }

    /**
     * Like updateDateField, this adds a new address field with a fresh id on every call rather
     * than replacing an existing one.
     */
    override suspend fun updateAddress(
        identityId: Long,
        label: String,
        address: Address
    ): Result<Unit> {
        val customFieldId = uuidGenerator.generate()
        // Copies the same address properties, in the same way, as the Address branch of
        // updateCustomField.
        val addressValue = IdentityCustomFieldAddressDataDTO(
            type = address.type,
            streetAddress = address.streetAddress,
            unit = address.unit,
            city = address.city,
            state = address.state,
            postalCode = address.postalCode,
            country = address.country,
        )

        val encryptedFieldValue = encryptFieldPayload(
            label = label,
            type = "address",
            sensitive = false,
            value = IdentityCustomFieldAddressValue(
                value = addressValue
            )
        )

        val unEncryptedInputCustomField = IdentityCustomField.Address(
            value = address,
            id = CustomFieldId(customFieldId),
            isSensitive = false,
            label = label
        )

        return sendAddCustomFieldRequest(
            identityId = identityId,
            customFieldId = customFieldId,
            encryptedFieldPayload = encryptedFieldValue,
            unEncryptedInputCustomField = unEncryptedInputCustomField
        )
    }

    /**
     * Builds the metadata-plus-value DTO, serializes it with Gson and encrypts the JSON string.
     * The result becomes the value of a patch operation. Callers invoke this outside their try
     * blocks, so exceptions thrown here propagate instead of being wrapped in Result.
     */
    private fun encryptFieldPayload(
        label: String,
        sensitive: Boolean,
        type: String,
        value: IdentityCustomFieldValue
    ): String {
        val payload = UpdateIdentityCustomFieldDTO(
            metaData = IdentityCustomFieldMetaDataDTO(
                label = label,
                type = type,
                sensitive = sensitive
            ),
            value = value
        )
        // The encryptor is obtained through get() on every call rather than held as a field.
        return encryptor.get().encrypt(gson.toJson(payload))
    }

    /**
     * Shared tail of every add path. It sends one "add" operation at /custom_field/<id>, then on
     * success updates the local store and launches the SaveCustomInfo task.
     */
    private suspend fun sendAddCustomFieldRequest(
        identityId: Long,
        customFieldId: String,
        encryptedFieldPayload: String,
        unEncryptedInputCustomField: IdentityCustomField?
    ): Result<Unit> {
        return try {
            val jsonPatchRequest = JsonPatchRequest(
                listOf(
                    JsonPatchOperation(
                        operation = "add",
                        path = "/custom_field/$customFieldId",
                        value = encryptedFieldPayload
                    )
                )
            )

            // Errors thrown here skip every local step below and are returned as Result.failure.
            identityAPI.updateIdentityCustomField(
                identityId = identityId,
                request = jsonPatchRequest
            )

            // Null means the caller keeps the value somewhere other than the custom-field list, as
            // saveTotpSecret does with its TOTP slot.
            if (unEncryptedInputCustomField != null) {
                cloakDataStore.addCustomFieldToCloak(
                    identityId = identityId,
                    customField = unEncryptedInputCustomField
                )
            }

            cloakDataStore.archiveCloak(identityId)

            // Launched after the local writes and not awaited. It runs for every successful add,
            // including TOTP secrets.
            applicationScope.launch {
                completeChecklistTaskUseCase.complete(ManualChecklistTask.SaveCustomInfo)
            }
            Result.success(Unit)
        } catch (ex: Throwable) {
            Result.failure(ex)
        }
    }
}
