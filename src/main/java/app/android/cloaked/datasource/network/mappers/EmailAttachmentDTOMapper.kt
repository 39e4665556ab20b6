/*
 * Maps email attachments between DTO and domain form; toEntity rewrites the file name so that it
 * carries the last characters of the attachment id.
 */
package app.android.cloaked.datasource.network.mappers

import app.android.cloaked.datasource.network.models.EmailAttachmentDTO
import app.android.cloaked.domain.entities.EmailAttachment
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

class EmailAttachmentDTOMapper @Inject constructor() : Mapper<EmailAttachmentDTO, EmailAttachment> {

    override fun toDto(domain: EmailAttachment): EmailAttachmentDTO {
        return EmailAttachmentDTO(
            name = domain.name,
            fileName = domain.fileName,
            contentType = domain.contentType,
            contentId = domain.contentId,
            url = domain.url,
        )
    }

    override fun toEntity(dto: EmailAttachmentDTO): EmailAttachment {
        val id = dto.idHash.toString()
        // Ids of three characters or fewer are used whole; longer ones keep only their last three
        // characters, so an id of 12345 gives 345.
        val uniqueId = if (id.length > 3) id.substring(id.length - 3, id.length) else id
        val extension = dto.fileName
            .substringAfterLast(".", "")

        // Name and extension split at the last dot; with no dot the whole name is kept and the
        // extension is empty. For example, report.final.pdf with id 12345 becomes
        // report.final-345.pdf, and README becomes README-345.
        val name = dto.fileName.substringBeforeLast(".", dto.fileName)

        // Appends the last three digits of the id before the extension
        val fileName = buildString {
            append(name)
            append("-$uniqueId")
            if (extension.isNotEmpty()) {
                append(".$extension")
            }
        }

        return EmailAttachment(
            id = dto.idHash,
            name = dto.name ?: "",
            fileName = fileName,
            contentType = dto.contentType,
            url = dto.url,
        )
    }
}
