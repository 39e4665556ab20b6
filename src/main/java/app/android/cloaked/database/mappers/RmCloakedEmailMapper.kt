/*
 * Converts a stored cloaked email to the domain CloakedEmail and back, pairing emailAddress with
 * address and emailURL with url.
 */
package app.android.cloaked.database.mappers

import app.android.cloaked.database.fromZonedDateTime
import app.android.cloaked.database.model.RmCloakedEmail
import app.android.cloaked.database.toZonedDateTime
import app.android.cloaked.domain.entities.CloakedEmail
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

class RmCloakedEmailMapper @Inject constructor() : Mapper<RmCloakedEmail, CloakedEmail> {

    /**
     * A null stored emailAddress becomes an empty string, so after a round trip through toDto the
     * record holds "" rather than null.
     */
    override fun toEntity(dto: RmCloakedEmail): CloakedEmail {
        return CloakedEmail(
            address = dto.emailAddress ?: "",
            id = dto.id,
            url = dto.emailURL,
            enabled = dto.enabled,
            updatedAt = dto.updatedAt.toZonedDateTime()
        )
    }

    override fun toDto(entity: CloakedEmail): RmCloakedEmail {
        return with(entity) {
            RmCloakedEmail().apply {
                id = this@with.id
                updatedAt = this@with.updatedAt.fromZonedDateTime()
                emailURL = url
                emailAddress = address
                enabled = this@with.enabled
            }
        }
    }

}
