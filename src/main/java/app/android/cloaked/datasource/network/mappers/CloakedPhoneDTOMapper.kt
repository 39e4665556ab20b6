/*
 * Copies a cloaked phone DTO into the CloakedPhoneNumber entity, including its expiry and lock
 * fields, with no value transformed on the way.
 */
package app.android.cloaked.datasource.network.mappers

import app.android.cloaked.datasource.network.models.CloakedPhoneDTO
import app.android.cloaked.domain.entities.CloakedPhoneNumber
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

class CloakedPhoneDTOMapper @Inject constructor() : Mapper<CloakedPhoneDTO, CloakedPhoneNumber> {
    /**
     * Arguments go by position, so this order must follow the CloakedPhoneNumber constructor.
     * toEntity simply calls this extension.
     */
    private fun CloakedPhoneDTO.toCloakedPhoneNumber() =
        CloakedPhoneNumber(
            this.id,
            this.url,
            this.enabled,
            this.expiry,
            this.locked,
            this.locksAt,
            this.number,
            this.updatedAt
        )

    override fun toDto(entity: CloakedPhoneNumber): CloakedPhoneDTO {
        throw NotImplementedError("mapping to CloakedPhoneDTO is not supported")
    }

    override fun toEntity(dto: CloakedPhoneDTO): CloakedPhoneNumber = dto.toCloakedPhoneNumber()
}
