/*
 * Converts a stored cloaked phone number to the domain CloakedPhoneNumber and back, copying fields
 * one to one and converting timestamps between stored and zoned date-time forms.
 */
package app.android.cloaked.database.mappers

import app.android.cloaked.database.fromZonedDateTime
import app.android.cloaked.database.model.RmCloakedPhone
import app.android.cloaked.database.toZonedDateTime
import app.android.cloaked.domain.entities.CloakedPhoneNumber
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

class RmCloakedPhoneMapper @Inject constructor() : Mapper<RmCloakedPhone, CloakedPhoneNumber> {

    /**
     * expiry and locksAt are optional and stay null when absent, while updatedAt is always
     * converted.
     */
    override fun toEntity(dto: RmCloakedPhone): CloakedPhoneNumber = dto.run {
        CloakedPhoneNumber(
            id = id,
            url = url,
            enabled = enabled,
            expiry = expiry?.toZonedDateTime(),
            locked = locked,
            locksAt = locksAt?.toZonedDateTime(),
            number = number,
            updatedAt = updatedAt.toZonedDateTime()
        )
    }

    /**
     * Mirrors toEntity: the optional expiry and locksAt are converted only when set, so a null on
     * either side maps to null.
     */
    override fun toDto(entity: CloakedPhoneNumber): RmCloakedPhone = entity.run {
        RmCloakedPhone().apply {
            id = this@run.id
            updatedAt = this@run.updatedAt.fromZonedDateTime()
            expiry = this@run.expiry?.fromZonedDateTime()
            locksAt = this@run.locksAt?.fromZonedDateTime()
            url = this@run.url
            number = this@run.number
            enabled = this@run.enabled
            locked = this@run.locked

        }
    }

}
