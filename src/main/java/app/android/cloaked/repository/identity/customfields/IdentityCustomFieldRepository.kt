package app.android.cloaked.repository.identity.customfields

import app.android.cloaked.domain.entities.Address
import app.android.cloaked.domain.entities.IdentityCustomField
import app.android.cloaked.domain.entities.IdentityCustomFieldType
import app.android.cloaked.domain.entities.TotpSecret
import java.time.LocalDate

/**
 * Every operation reports failure through Result instead of throwing; identities are addressed by
 * identityId, custom fields by name.
 */
interface IdentityCustomFieldRepository {
    /**
     * Add OTP Code that will be obtained with [totpSecret]
     *
     * @param identityId identity id
     * @param totpSecret add this secret to account to start leveraging its codes
     */
    suspend fun saveTotpSecret(identityId: Long, totpSecret: TotpSecret): Result<Unit>

    /**
     * Update meta data like [IdentityCustomField.label], [IdentityCustomField.sensitive] of
     * [IdentityCustomField.name] specified in [customField]
     */
    suspend fun updateCustomField(identityId: Long, customField: IdentityCustomField): Result<Unit>

    /**
     * Adds a date field with that label to the identity.
     */
    suspend fun updateDateField(identityId: Long, label: String, value: LocalDate): Result<Unit>
    suspend fun deleteCustomField(identityId: Long, name: String): Result<Unit>
    /**
     * Clears the field's value, unlike deleteCustomField, which removes the field itself.
     */
    suspend fun clearCustomField(identityId: Long, name: String): Result<Unit>
    suspend fun addCustomField(
        identityId: Long,
        fieldType: IdentityCustomFieldType,
        label: String,
        value: String,
        sensitive: Boolean,
    ): Result<Unit>

    /**
     * Adds an address field with that label to the identity.
     */
    suspend fun updateAddress(identityId: Long, label: String, address: Address): Result<Unit>
}
