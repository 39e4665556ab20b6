/*
 * Converts an SMS/MMS-style message between the domain MessageContent and the Realm
 * RmCloakedMessageContent. An optional sender contact is delegated to the injected
 * RmPhoneContactMapper. Several fields change name across the boundary: content and bodyContent,
 * senderContact and phoneContact, deliveryDateTime and deliveredAt. Nullable stored fields are
 * defaulted or forced non-null on the way back.
 */
package app.android.cloaked.database.mappers

import app.android.cloaked.database.fromZonedDateTime
import app.android.cloaked.database.toZonedDateTime
import app.android.cloaked.database.model.RmCloakedMessageContent
import app.android.cloaked.domain.entities.MessageContent
import app.android.cloaked.domain.entities.MessageContentId
import app.android.cloaked.mapper.Mapper

import io.realm.kotlin.ext.toRealmList
import javax.inject.Inject

class RmMessageContentMapper @Inject constructor(private val rmPhoneContactMapper: RmPhoneContactMapper) : Mapper<RmCloakedMessageContent, MessageContent> {

    /**
     * A null allRecipients is stored as an empty RealmList, so reading it back yields an empty
     * list, not null. The contact mapper runs only when a sender contact exists; otherwise null is
     * passed on.
     */
    override fun toDto(entity: MessageContent): RmCloakedMessageContent =
        RmCloakedMessageContent.create(
            id = entity.id.value,
            conversationId = entity.conversationId,
            bodyContent = entity.content,
            senderPhoneNumber = entity.senderPhoneNumber,
            cloakedSenderPhoneNumber = entity.cloakedSenderPhoneNumber,
            senderName = entity.senderName,
            recipient = entity.recipient,
            inbound = entity.inbound,
            allRecipients = entity.allRecipients.orEmpty().toRealmList(),
            many = entity.many,
            read = entity.read,
            createdAt = entity.createdAt.fromZonedDateTime(),
            updatedAt = entity.updatedAt.fromZonedDateTime(),
            deliveredAt = entity.deliveryDateTime.fromZonedDateTime(),
            senderContact = entity.senderContact?.let { rmPhoneContactMapper.toDto(it) },
            mediaList = entity.mediaList.toRealmList(),
        )

    /**
     * A missing conversationId comes back as an empty string. The three timestamps use !!, so a
     * stored message lacking deliveryDateTime, createdAt or updatedAt throws NullPointerException.
     * Both Realm lists are copied into plain Kotlin lists with toList.
     */
    override fun toEntity(dto: RmCloakedMessageContent): MessageContent =
        MessageContent(
            id = MessageContentId(dto.id),
            conversationId = dto.conversationId.orEmpty(),
            content = dto.bodyContent,
            senderPhoneNumber = dto.senderPhoneNumber,
            cloakedSenderPhoneNumber = dto.cloakedSenderPhoneNumber,
            senderName = dto.senderName,
            recipient = dto.recipient,
            inbound = dto.inbound,
            senderContact = dto.phoneContact?.let { rmPhoneContactMapper.toEntity(it) },
            deliveryDateTime = dto.deliveryDateTime!!.toZonedDateTime(),
            createdAt = dto.createdAt!!.toZonedDateTime(),
            updatedAt = dto.updatedAt!!.toZonedDateTime(),
            allRecipients = dto.allRecipients.toList(),
            many = dto.many,
            read = dto.read,
            mediaList = dto.mediaList.toList(),
        )
}
