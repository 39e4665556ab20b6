/*
 * Copies a recipient's id, name and email address one to one between RmEmailRecipientsInfo and
 * EmailRecipient, changing no value.
 */
package app.android.cloaked.database.mappers

import app.android.cloaked.database.model.RmEmailRecipientsInfo
import app.android.cloaked.domain.entities.EmailRecipient
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

class RmEmailRecipientsMapper @Inject constructor() : Mapper<RmEmailRecipientsInfo, EmailRecipient> {

    override fun toEntity(dto: RmEmailRecipientsInfo): EmailRecipient {
        return EmailRecipient(
            id = dto.id,
            name = dto.name,
            emailAddress = dto.emailAddress
        )
    }

    override fun toDto(entity: EmailRecipient): RmEmailRecipientsInfo {
        // A new record is created on every call, and the explicit this qualifiers assign its
        // fields inside apply.
        return RmEmailRecipientsInfo().apply {
            this.id = entity.id
            this.name = entity.name
            this.emailAddress = entity.emailAddress
        }
    }
}
