/*
 * Turns an expiring cloaked phone DTO into the domain entity, copying id, identity id, expiry and
 * number field by field. Only the API-to-domain direction works.
 */
package app.android.cloaked.datasource.network.mappers

import app.android.cloaked.datasource.network.models.ExpiredCloakedPhoneDTO
import app.android.cloaked.domain.entities.ExpiredCloakedPhoneNumber
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

/**
 * Maps an expiring cloaked phone number from the API; the reverse direction is not supported.
 */
class ExpiredCloakedPhoneDTOMapper @Inject constructor() : Mapper<ExpiredCloakedPhoneDTO, ExpiredCloakedPhoneNumber> {
    /**
     * NotImplementedError is an Error, not an Exception, so a catch of Exception around a call
     * here does not stop it.
     */
    override fun toDto(entity: ExpiredCloakedPhoneNumber): ExpiredCloakedPhoneDTO {
        throw NotImplementedError("mapping to ExpiredCloakedPhoneDTO is not supported")
    }

    override fun toEntity(dto: ExpiredCloakedPhoneDTO) = ExpiredCloakedPhoneNumber(
        id = dto.id,
        identityId = dto.identityId,
        expiry = dto.expiry,
        number = dto.number,
    )
}
