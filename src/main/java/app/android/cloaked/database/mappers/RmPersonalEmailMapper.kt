/*
 * Maps a user's personal email address between the domain PersonalEmail and the Realm
 * RmPersonalEmail, one field at a time. Writing fills a new, empty Realm object through apply.
 * Dates pass through the LocalDateTime helpers in both directions.
 */
package app.android.cloaked.database.mappers

import app.android.cloaked.database.fromLocalDateTime
import app.android.cloaked.database.toLocalDateTime
import app.android.cloaked.database.model.RmPersonalEmail
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

class RmPersonalEmailMapper @Inject constructor() : Mapper<RmPersonalEmail, PersonalEmail> {

    /**
     * The domain field address is stored as emailAddress. Every other field keeps its name.
     */
    override fun toDto(entity: PersonalEmail): RmPersonalEmail =
        RmPersonalEmail().apply {
            id = entity.id
            emailAddress = entity.address
            verified = entity.verified
            primary = entity.primary
            // Both timestamps go through fromLocalDateTime here and come back through
            // toLocalDateTime in toEntity.
            createdAt = entity.createdAt.fromLocalDateTime()
            updatedAt = entity.updatedAt.fromLocalDateTime()
        }

    override fun toEntity(dto: RmPersonalEmail): PersonalEmail =
        PersonalEmail(
            id = dto.id,
            address = dto.emailAddress,
            verified = dto.verified,
            primary = dto.primary,
            createdAt = dto.createdAt.toLocalDateTime(),
            updatedAt = dto.updatedAt.toLocalDateTime(),
        )
}
