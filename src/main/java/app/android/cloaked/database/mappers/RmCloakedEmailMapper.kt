package app.android.cloaked.database.mappers

import app.android.cloaked.database.fromZonedDateTime
import app.android.cloaked.database.model.RmCloakedEmail
import app.android.cloaked.database.toZonedDateTime
import app.android.cloaked.domain.entities.CloakedEmail
import app.android.cloaked.mapper.Mapper

/**
 * Converts cloaked email records. The address is the only field given a default on read.
 */
class RmCloakedEmailMapper : Mapper<RmCloakedEmail, CloakedEmail> {

    override fun fromRealm(dto: RmCloakedEmail): CloakedEmail {
        return CloakedEmail(
            address = dto.emailAddress ?: "",
            id = dto.id,
            url = dto.emailURL,
            enabled = dto.enabled,
            updatedAt = dto.updatedAt.toZonedDateTime()
        )
    }

    override fun toRealm(entity: CloakedEmail): RmCloakedEmail {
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
