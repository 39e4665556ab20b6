/*
 * Converts phone contacts between API and domain form. identity becomes identityID and
 * cloakedPhone becomes cloakedContactPhone; the other fields keep their names.
 */
package app.android.cloaked.datasource.network.mappers

import app.android.cloaked.datasource.network.models.PhoneContactDTO
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.PhoneContact
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

/**
 * Maps phone contacts in both directions. Missing names become empty strings and a missing status
 * becomes UNKNOWN, as for email contacts.
 */
class PhoneContactDTOMapper @Inject constructor() : Mapper<PhoneContactDTO, PhoneContact> {
    /**
     * Defaults apply only on the way in. A DTO with a null firstName and a null status yields an
     * empty name and UNKNOWN, and toDto then writes those values back rather than null.
     */
    override fun toEntity(dto: PhoneContactDTO) = PhoneContact(
        id = dto.id,
        firstName = dto.firstName.orEmpty(),
        lastName = dto.lastName.orEmpty(),
        status = dto.status ?: ContactStatus.UNKNOWN,
        identityID = dto.identity,
        cloakedContactPhone = dto.cloakedPhone,
        originalPhone = dto.originalPhone,
        originalName = dto.originalName,
        company = dto.company,
        location = dto.location,
        updatedAt = dto.updatedAt,
    )

    /**
     * Sends every field, status included, as the entity holds it, so a contact read with no status
     * goes back as UNKNOWN.
     */
    override fun toDto(entity: PhoneContact) = PhoneContactDTO(
        cloakedPhone = entity.cloakedContactPhone,
        originalPhone = entity.originalPhone,
        originalName = entity.originalName,
        location = entity.location,
        id = entity.id,
        identity = entity.identityID,
        firstName = entity.firstName,
        lastName = entity.lastName,
        company = entity.company,
        status = entity.status,
        updatedAt = entity.updatedAt,
    )
}
