/*
 * Converts a stored email contact to the domain EmailContact and back. Unlike the other mappers
 * here, it converts updatedAt through local rather than zoned date-time helpers, and status
 * travels as a raw value.
 */
package app.android.cloaked.database.mappers

import app.android.cloaked.database.fromLocalDateTime
import app.android.cloaked.database.model.RmEmailContact
import app.android.cloaked.database.toLocalDateTime
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.EmailContact
import app.android.cloaked.domain.entities.EmailContactId
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

class RmEmailContactMapper @Inject constructor() : Mapper<RmEmailContact, EmailContact> {

    override fun toDto(entity: EmailContact): RmEmailContact {
        return with(entity) {
            RmEmailContact().apply {
                id = this@with.id.value
                identityID = entity.identityID
                // Stores the raw status value, which toEntity turns back through
                // ContactStatus.fromValue.
                status = this@with.status.value
                updatedAt = entity.updatedAt.fromLocalDateTime()
                // The entity's cloakedContactEmail is stored in the record's cloakedName field,
                // which toEntity reads back into cloakedContactEmail.
                cloakedName = cloakedContactEmail
                originalName = this@with.originalName
                originalEmail = entity.originalEmail
                firstName = entity.firstName
                lastName = entity.lastName
                company = entity.company
            }
        }
    }

    /**
     * firstName and lastName fall back to empty strings when null, so a stored null comes back as
     * "" after a round trip; company, originalName and originalEmail are copied without a default.
     */
    override fun toEntity(dto: RmEmailContact): EmailContact {
        return dto.run {
            EmailContact(
                id = EmailContactId(id),
                identityID = identityID,
                status = ContactStatus.fromValue(status),
                firstName = firstName ?: "",
                lastName = lastName ?: "",
                cloakedContactEmail = cloakedName,
                originalName = originalName,
                originalEmail = originalEmail,
                company = company,
                updatedAt = updatedAt.toLocalDateTime()
            )
        }
    }
}
