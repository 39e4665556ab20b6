/*
 * Converts a stored email attachment to the domain EmailAttachment and back, field for field.
 */
package app.android.cloaked.database.mappers

import app.android.cloaked.database.model.RmEmailAttachment
import app.android.cloaked.domain.entities.EmailAttachment
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

class RmEmailAttachmentMapper @Inject constructor() : Mapper<RmEmailAttachment, EmailAttachment> {
    /**
     * A null name, fileName or contentType becomes an empty string here, so writing the entity
     * back with toDto stores "" where the record had null; url is passed through as is.
     */
    override fun toEntity(dto: RmEmailAttachment): EmailAttachment  = dto.run {
        EmailAttachment(
            id = id,
            name = name ?: "",
            fileName = fileName ?: "",
            contentType = contentType ?: "",
            url = url
        )
    }

    override fun toDto(entity: EmailAttachment): RmEmailAttachment = entity.run {
        RmEmailAttachment().apply {
            id = this@run.id
            name = this@run.name
            fileName = this@run.fileName
            contentType = this@run.contentType
            url = this@run.url
        }
    }
}
