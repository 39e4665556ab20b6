package app.android.cloaked.database.mappers

import app.android.cloaked.database.fromLocalDateTime
import app.android.cloaked.database.model.RmIdentityAutofill
import app.android.cloaked.domain.entities.IdentityAutofillData
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

/**
 * One-way mapper: only domain-to-Realm is supported.
 */
class RmIdentityAutoFillMapper @Inject constructor() : Mapper<RmIdentityAutofill, IdentityAutofillData> {

    // Mapping from the data model to the DTO.
    override fun toDto(entity: IdentityAutofillData): RmIdentityAutofill {
        // hasAutofilled is always written as false regardless of the entity, and each updatedAt
        // is converted only when present.
        return RmIdentityAutofill(
            userName = entity.username,
            emailAddress = entity.emailAddress,
            phoneNumber = entity.phoneNumber,
            password = entity.password,
            hasAutofilled = false,
            emailUpdatedAt = entity.emailUpdatedAt?.fromLocalDateTime(),
            phoneNumberUpdatedAt = entity.phoneNumberUpdatedAt?.fromLocalDateTime(),
            passwordUpdatedAt = entity.passwordUpdatedAt?.fromLocalDateTime(),
            notes = entity.notes
        )
    }

    // Mapping from the DTO to the data model is not supported.
    override fun toEntity(dto: RmIdentityAutofill): IdentityAutofillData {
        // Any read back through this mapper throws, so callers must not use it to load stored
        // autofill data.
        throw UnsupportedOperationException("mapping RmIdentityAutofill to an API model is not supported")
    }
}
