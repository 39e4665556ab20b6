/*
 * Converts the user's own email addresses between API and domain form, field by field. The only
 * renamed field is emailAddress, which the entity calls address.
 */
package app.android.cloaked.datasource.network.mappers

import app.android.cloaked.datasource.network.models.PersonalEmailDTO
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

/**
 * Maps the user's own email addresses in both directions.
 */
class PersonalEmailDTOMapper @Inject constructor() : Mapper<PersonalEmailDTO, PersonalEmail> {
    /**
     * Both directions carry all six fields, so a DTO mapped to the entity and back comes out with
     * the same six values.
     */
    override fun toEntity(dto: PersonalEmailDTO) = PersonalEmail(
        id = dto.id,
        address = dto.emailAddress,
        verified = dto.verified,
        primary = dto.primary,
        createdAt = dto.createdAt,
        updatedAt = dto.updatedAt,
    )

    override fun toDto(entity: PersonalEmail) = PersonalEmailDTO(
        id = entity.id,
        verified = entity.verified,
        primary = entity.primary,
        emailAddress = entity.address,
        createdAt = entity.createdAt,
        updatedAt = entity.updatedAt,
    )
}
