/*
 * Converts email contacts between the network DTO and the domain EmailContact, renaming fields
 * such as identity to identityID and cloakedName to cloakedContactEmail. Both directions live as
 * companion extensions, and toEntity and toDto simply delegate to them.
 */
package app.android.cloaked.datasource.network.mappers

import app.android.cloaked.datasource.network.models.EmailContactDTO
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.EmailContact
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

class EmailContactDTOMapper @Inject constructor() : Mapper<EmailContactDTO, EmailContact> {
    override fun toEntity(dto: EmailContactDTO): EmailContact {
        return dto.toEmailContact()
    }

    override fun toDto(domain: EmailContact): EmailContactDTO {
        return domain.toEmailContactDto()
    }

    companion object {
        /**
         * Placeholder names are blanked: a first name of Unknown or the fixed placeholder last
         * name becomes an empty string, as does a null name, and a missing status becomes
         * ContactStatus.UNKNOWN, while a name such as Ann passes through. toEmailContactDto copies
         * names back as they are, so a blanked placeholder is not restored.
         */
        fun EmailContactDTO.toEmailContact() =
            EmailContact(
                id = id,
                identityID = identity,
                cloakedContactEmail = cloakedName,
                originalEmail = originalEmail,
                originalName = originalName,
                company = company,
                firstName = if (firstName == "Unknown") "" else firstName ?: "",
                lastName = if (lastName == "via Cloaked") "" else lastName ?: "",
                status = status ?: ContactStatus.UNKNOWN,
                updatedAt = updatedAt,
            )

        /**
         * Converts a [EmailContact] domain model into an [EmailContactDTO] for network operations.
         *
         * @return EmailContactDTO The contact in dto form
         */
        fun EmailContact.toEmailContactDto() = EmailContactDTO(
            id = id,
            identity = identityID,
            status = status,
            cloakedName = cloakedContactEmail,
            originalEmail = originalEmail,
            originalName = originalName,
            firstName = firstName,
            lastName = lastName,
            company = company,
            updatedAt = updatedAt,
        )
    }
}
