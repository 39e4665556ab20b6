/*
 * Builds domain EmailContent from a message DTO, decrypting the subject and body preview when the
 * DTO marks them encrypted and delegating attachments, sender contact and recipients to their own
 * injected mappers. The encryptor is fetched from the provider on each toEntity call, before any
 * field is read. toDto reverses the mapping with the same child mappers but calls no encryptor, so
 * subject and preview go out exactly as held in the entity.
 */
package app.android.cloaked.datasource.network.mappers

import app.android.cloaked.datasource.network.models.EmailContentDTO
import app.android.cloaked.domain.entities.EmailContent
import app.android.cloaked.domain.entities.EmailContentId
import app.android.cloaked.di.modules.EncryptorProvider
import app.android.cloaked.encryption.ProvideEncryptor
import app.android.cloaked.encryption.decryptIfEncrypted
import app.android.cloaked.encryption.mapDecryptFailureMessage
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.mapToDtos
import app.android.cloaked.mapper.mapToEntities
import app.android.cloaked.utils.ui.ext.removeZeroWidthChars
import javax.inject.Inject

class EmailContentDTOMapper @Inject constructor(
    private val emailContactDTOMapper: EmailContactDTOMapper,
    private val emailRecipientDTOMapper: EmailRecipientDTOMapper,
    private val emailAttachmentDTOMapper: EmailAttachmentDTOMapper,
    encryptor: EncryptorProvider,
) : Mapper<EmailContentDTO, EmailContent> {

    /**
     * Holds the injected EncryptorProvider under the ProvideEncryptor type; only the result of its
     * get call is used, inside toEntity.
     */
    private val encryptorProvider: ProvideEncryptor = encryptor

    override fun toEntity(dto: EmailContentDTO): EmailContent {
        val encryptor = encryptorProvider.get()
        val isEncrypted = dto.isEncrypted

        // The DTO's isEncrypted flag decides whether decryptIfEncrypted decrypts; the string
        // argument is the message it is given for a failed decryption, and a non-null result then
        // passes through mapDecryptFailureMessage.
        val subject = encryptor.decryptIfEncrypted(
            isEncrypted,
            dto.subject,
            "Failed to decrypt email subject",
        )?.mapDecryptFailureMessage()

        // The preview gets the same decryption step, then has zero-width characters removed and
        // surrounding whitespace trimmed; toString makes the result a String, and a null at any
        // step leaves bodyPreview null.
        val bodyPreview = encryptor.decryptIfEncrypted(
            isEncrypted,
            dto.bodyPreview,
            "Failed to decrypt email preview",
        )?.mapDecryptFailureMessage()
            ?.removeZeroWidthChars()
            ?.trim()
            ?.toString()

        // A null inbound flag becomes false, and a missing sender contact stays null instead of
        // being mapped.
        return EmailContent(
            id = EmailContentId(dto.id),
            threadId = dto.threadId,
            subject = subject,
            bodyPreview = bodyPreview,
            attachments = emailAttachmentDTOMapper.mapToEntities(dto.attachments),
            hasAttachments = dto.hasAttachments,
            senderEmailAddress = dto.senderEmailAddress,
            senderName = dto.senderName,
            inbound = dto.inbound ?: false,
            read = dto.read,
            senderContact = dto.senderContact?.let { emailContactDTOMapper.toEntity(it) },
            toRecipients = emailRecipientDTOMapper.mapToEntities(dto.toRecipients),
            ccRecipients = emailRecipientDTOMapper.mapToEntities(dto.ccRecipients),
            bccRecipients = emailRecipientDTOMapper.mapToEntities(dto.bccRecipients),
            createdAt = dto.createdAt,
            updatedAt = dto.updatedAt,
            deliveryDateTime = dto.deliveryDateTime,
        )
    }

    override fun toDto(domain: EmailContent) = with(domain) {
        EmailContentDTO(
            id = id.value,
            threadId = threadId,
            bodyPreview = bodyPreview,
            attachments = emailAttachmentDTOMapper.mapToDtos(attachments),
            hasAttachments = hasAttachments,
            subject = subject,
            senderEmailAddress = senderEmailAddress,
            senderName = senderName,
            inbound = inbound,
            read = read,
            senderContact = senderContact?.let { emailContactDTOMapper.toDto(it) },
            toRecipients = emailRecipientDTOMapper.mapToDtos(toRecipients),
            ccRecipients = emailRecipientDTOMapper.mapToDtos(ccRecipients),
            bccRecipients = emailRecipientDTOMapper.mapToDtos(bccRecipients),
            createdAt = createdAt,
            updatedAt = updatedAt,
            deliveryDateTime = deliveryDateTime,
        )
    }
}
