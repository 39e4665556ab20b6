/*
 * Converts the user's own phone numbers between API and domain form, field by field. The only
 * renamed field is phoneNumber, which the entity calls number.
 */
package app.android.cloaked.datasource.network.mappers

import app.android.cloaked.datasource.network.models.PersonalPhoneDTO
import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

/**
 * Maps the user's own phone numbers in both directions.
 */
class PersonalPhoneDTOMapper @Inject constructor() : Mapper<PersonalPhoneDTO, PersonalPhone> {
    /**
     * Both directions carry all six fields, so a DTO mapped to the entity and back comes out with
     * the same six values.
     */
    override fun toEntity(dto: PersonalPhoneDTO) = PersonalPhone(
        id = dto.id,
        number = dto.phoneNumber,
        verified = dto.verified,
        primary = dto.primary,
        createdAt = dto.createdAt,
        updatedAt = dto.updatedAt,
    )

    override fun toDto(entity: PersonalPhone) = PersonalPhoneDTO(
        id = entity.id,
        verified = entity.verified,
        primary = entity.primary,
        phoneNumber = entity.number,
        createdAt = entity.createdAt,
        updatedAt = entity.updatedAt,
    )
}
