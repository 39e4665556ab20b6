/*
 * Maps email recipients between DTO and domain form; toEntity takes the DTO's key as the entity
 * id, while toDto sends only name and email address, so the id is not carried back.
 */
package app.android.cloaked.datasource.network.mappers

import app.android.cloaked.datasource.network.models.EmailRecipientDTO
import app.android.cloaked.domain.entities.EmailRecipient
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

class EmailRecipientDTOMapper @Inject constructor() : Mapper<EmailRecipientDTO, EmailRecipient> {
    override fun toEntity(dto: EmailRecipientDTO) =
        EmailRecipient(
            id = dto.key,
            name = dto.name,
            emailAddress = dto.emailAddress,
        )

    override fun toDto(domain: EmailRecipient) =
        EmailRecipientDTO(
            name = domain.name,
            emailAddress = domain.emailAddress,
        )
}
