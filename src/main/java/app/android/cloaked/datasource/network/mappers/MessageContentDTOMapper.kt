/*
 * Builds the domain message from its API form. It copies most fields as they are, wraps the id in
 * MessageContentId, maps an attached sender contact through PhoneContactDTOMapper and turns a
 * missing media list into an empty one. Only this direction works.
 */
package app.android.cloaked.datasource.network.mappers

import app.android.cloaked.datasource.network.models.MessageContentDTO
import app.android.cloaked.domain.entities.MessageContent
import app.android.cloaked.domain.entities.MessageContentId
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

/**
 * Maps a text message from the API; the sender contact goes through the phone contact mapper and
 * a missing media list becomes empty.
 */
class MessageContentDTOMapper @Inject constructor(
    private val phoneContactDTOMapper: PhoneContactDTOMapper,
) : Mapper<MessageContentDTO, MessageContent> {
    /**
     * Throws NotImplementedError, an Error that a catch of Exception does not stop.
     */
    override fun toDto(entity: MessageContent): MessageContentDTO {
        throw NotImplementedError("mapping to MessageContentDTO is not supported")
    }

    /**
     * A null senderContact stays null, while a null mediaList becomes an empty list, so consumers
     * never need to null-check mediaList.
     */
    override fun toEntity(dto: MessageContentDTO) = MessageContent(
        id = MessageContentId(dto.id),
        conversationId = dto.conversationId,
        content = dto.bodyContent,
        senderPhoneNumber = dto.senderPhoneNumber,
        cloakedSenderPhoneNumber = dto.cloakedSenderPhoneNumber,
        senderName = dto.senderName,
        recipient = dto.recipient,
        inbound = dto.inbound,
        senderContact = dto.senderContact?.let { phoneContactDTOMapper.toEntity(it) },
        deliveryDateTime = dto.deliveryDateTime,
        createdAt = dto.createdAt,
        updatedAt = dto.updatedAt,
        allRecipients = dto.allRecipients,
        many = dto.many,
        read = dto.read,
        mediaList = dto.mediaList.orEmpty(),
    )
}
