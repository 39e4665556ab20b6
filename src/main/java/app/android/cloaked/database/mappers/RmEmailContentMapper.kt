/*
 * Converts email content in both directions between the stored Realm record RmCloakedEmailContent
 * and the domain EmailContent, handing nested attachments, recipient lists and the sender contact
 * to three injected mappers. The two methods are independent and share only those mappers, so
 * either can be called in any order. Scalar fields are copied as they are, while the id, the three
 * timestamps and the collections are converted on the way through.
 */
package app.android.cloaked.database.mappers

import app.android.cloaked.database.fromZonedDateTime
import app.android.cloaked.database.model.RmCloakedEmailContent
import app.android.cloaked.domain.entities.EmailContent
import app.android.cloaked.domain.entities.EmailContentId
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.mapToDtos
import app.android.cloaked.mapper.mapToEntities
import app.android.cloaked.database.toZonedDateTime
import io.realm.kotlin.ext.toRealmList
import javax.inject.Inject

/**
 * Each nested type has its own mapper, so changes to how attachments, recipients or contacts are
 * stored belong in those classes rather than here.
 */
class RmEmailContentMapper @Inject constructor(
    rmRecipientsMapper: RmEmailRecipientsMapper,
    rmEmailContactMapper: RmEmailContactMapper,
    rmEmailAttachmentsMapper: RmEmailAttachmentMapper
) : Mapper<RmCloakedEmailContent, EmailContent> {

    private val recipientsMapper = rmRecipientsMapper
    private val contactMapper = rmEmailContactMapper
    private val attachmentMapper = rmEmailAttachmentsMapper

    /**
     * Builds the entity in one constructor call: the raw id is wrapped in EmailContentId, each
     * list goes through its mapper's mapToEntities, and a null stored inbound flag becomes false.
     */
    override fun toEntity(dto: RmCloakedEmailContent): EmailContent {
        return EmailContent(
            id = EmailContentId(dto.id),
            threadId = dto.threadId,
            subject = dto.subject,
            bodyPreview = dto.bodyPreview,
            attachments = attachmentMapper.mapToEntities(dto.attachments),
            hasAttachments = dto.hasAttachments,
            senderEmailAddress = dto.senderEmailAddress,
            senderName = dto.senderName,
            inbound = dto.inbound ?: false,
            read = dto.read,
            senderContact = dto.senderContact?.let { contactMapper.toEntity(it) },
            toRecipients = recipientsMapper.mapToEntities(dto.toRecipients),
            ccRecipients = recipientsMapper.mapToEntities(dto.ccRecipients),
            bccRecipients = recipientsMapper.mapToEntities(dto.bccRecipients),
            createdAt = dto.createdAt.toZonedDateTime(),
            updatedAt = dto.updatedAt.toZonedDateTime(),
            deliveryDateTime = dto.deliveryDateTime.toZonedDateTime(),
        )
    }

    override fun toDto(entity: EmailContent): RmCloakedEmailContent {
        // Starts from a new, empty record and assigns every field inside apply, so no value comes
        // from an earlier stored instance.
        return RmCloakedEmailContent().apply {
            id = entity.id.value
            threadId = entity.threadId
            subject = entity.subject
            bodyPreview = entity.bodyPreview
            // toRealmList turns the mapped Kotlin list into the RealmList the record field needs,
            // and the recipient lists below do the same.
            attachments = attachmentMapper.mapToDtos(entity.attachments).toRealmList()
            hasAttachments = entity.hasAttachments
            senderEmailAddress = entity.senderEmailAddress
            senderName = entity.senderName
            // The entity value is written back unchanged, so a record stored with a null inbound
            // flag is written back as false after one round trip.
            inbound = entity.inbound
            toRecipients = recipientsMapper.mapToDtos(entity.toRecipients).toRealmList()
            ccRecipients = recipientsMapper.mapToDtos(entity.ccRecipients).toRealmList()
            bccRecipients = recipientsMapper.mapToDtos(entity.bccRecipients).toRealmList()
            read = entity.read
            senderContact = entity.senderContact?.let { contactMapper.toDto(it) }
            // fromZonedDateTime is the reverse of the toZonedDateTime calls in toEntity.
            createdAt = entity.createdAt.fromZonedDateTime()
            updatedAt = entity.updatedAt.fromZonedDateTime()
            deliveryDateTime = entity.deliveryDateTime.fromZonedDateTime()
        }
    }
}
