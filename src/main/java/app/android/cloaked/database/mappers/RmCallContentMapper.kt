/*
 * Converts stored call content to the domain CallContent and back. Plain fields are copied
 * directly, the three timestamps are converted between stored and zoned date-time forms, and the
 * optional sender contact and voicemail are handed to their own mappers.
 */
package app.android.cloaked.database.mappers

import app.android.cloaked.database.fromZonedDateTime
import app.android.cloaked.database.model.RmCloakedCallContent
import app.android.cloaked.database.toZonedDateTime
import app.android.cloaked.domain.entities.CallContent
import app.android.cloaked.domain.entities.CallContentId
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

class RmCallContentMapper @Inject constructor(
    private val rmPhoneContactMapper: RmPhoneContactMapper,
    private val rmCallVoicemailMapper: RmCallVoicemailMapper,
) : Mapper<RmCloakedCallContent, CallContent> {
    /**
     * senderContact and voicemail stay null when the stored phoneContact or voicemail is null;
     * otherwise they are converted by the injected contact and voicemail mappers.
     */
    override fun toEntity(dto: RmCloakedCallContent): CallContent = dto.run {
        CallContent(
            id = CallContentId(id),
            conversationId = conversationId,
            recipient = recipient,
            senderName = senderName,
            inbound = inbound,
            senderContact = phoneContact?.let { rmPhoneContactMapper.toEntity(it) },
            createdAt = createdAt.toZonedDateTime(),
            updatedAt = updatedAt.toZonedDateTime(),
            deliveryDateTime = deliveryDateTime.toZonedDateTime(),
            missed = missed,
            many = many,
            read = read,
            voicemail = voicemail?.let { rmCallVoicemailMapper.toEntity(it) },

            )
    }

    /**
     * Builds a new record and fills every field, so the returned record carries no values from any
     * earlier stored copy.
     */
    override fun toDto(entity: CallContent): RmCloakedCallContent = with(entity) {
        RmCloakedCallContent().apply {
            id = this@with.id.value
            conversationId = this@with.conversationId
            senderName = this@with.senderName
            recipient = this@with.recipient
            // The entity's senderContact is written back under the record's phoneContact field,
            // the same pairing toEntity reads.
            phoneContact = this@with.senderContact?.let { rmPhoneContactMapper.toDto(it) }
            inbound = this@with.inbound
            many = this@with.many
            missed = this@with.missed
            read = this@with.read
            createdAt = this@with.createdAt.fromZonedDateTime()
            updatedAt = this@with.updatedAt.fromZonedDateTime()
            deliveryDateTime = this@with.deliveryDateTime.fromZonedDateTime()
            voicemail = this@with.voicemail?.let { rmCallVoicemailMapper.toDto(it) }
        }

    }
}
