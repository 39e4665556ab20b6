/*
 * Maps a user's personal phone number between the domain PersonalPhone and the Realm
 * RmPersonalPhone, one field at a time. Writing fills a new, empty Realm object through apply.
 * Dates pass through the LocalDateTime helpers in both directions.
 */
package app.android.cloaked.database.mappers

import app.android.cloaked.database.fromLocalDateTime
import app.android.cloaked.database.toLocalDateTime
import app.android.cloaked.database.model.RmPersonalPhone
import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

class RmPersonalPhoneMapper @Inject constructor() : Mapper<RmPersonalPhone, PersonalPhone> {

    /**
     * The domain field number is stored as phoneNumber. Every other field keeps its name.
     */
    override fun toDto(entity: PersonalPhone): RmPersonalPhone =
        RmPersonalPhone().apply {
            id = entity.id
            phoneNumber = entity.number
            verified = entity.verified
            primary = entity.primary
            // Both timestamps go through fromLocalDateTime here and come back through
            // toLocalDateTime in toEntity.
            createdAt = entity.createdAt.fromLocalDateTime()
            updatedAt = entity.updatedAt.fromLocalDateTime()
        }

    override fun toEntity(dto: RmPersonalPhone): PersonalPhone =
        PersonalPhone(
            id = dto.id,
            number = dto.phoneNumber,
            verified = dto.verified,
            primary = dto.primary,
            createdAt = dto.createdAt.toLocalDateTime(),
            updatedAt = dto.updatedAt.toLocalDateTime(),
        )
}
