/*
 * Copies a cloaked email DTO field by field into the CloakedEmail entity.
 */
package app.android.cloaked.datasource.network.mappers

import app.android.cloaked.datasource.network.models.CloakedEmailDTO
import app.android.cloaked.domain.entities.CloakedEmail
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

class CloakedEmailDTOMapper @Inject constructor() : Mapper<CloakedEmailDTO, CloakedEmail> {
    override fun toDto(entity: CloakedEmail): CloakedEmailDTO {
        throw NotImplementedError("mapping to CloakedEmailDTO is not supported")
    }

    override fun toEntity(dto: CloakedEmailDTO): CloakedEmail {
        return dto.run {
            // Arguments are positional, so their order must match the CloakedEmail constructor;
            // swapping two fields of the same type would still compile.
            CloakedEmail(
                address,
                id,
                url,
                enabled,
                updatedAt
            )
        }
    }
}
