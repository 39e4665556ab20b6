/*
 * Builds a CallContent from a call DTO, wrapping the id in CallContentId and handing the sender
 * contact and the voicemail to their own mappers.
 */
package app.android.cloaked.datasource.network.mappers

import app.android.cloaked.datasource.network.models.CallContentDTO
import app.android.cloaked.domain.entities.CallContent
import app.android.cloaked.domain.entities.CallContentId
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

class CallContentDTOMapper @Inject constructor(
    private val phoneContactDTOMapper: PhoneContactDTOMapper,
    private val callVoicemailDTOMapper: CallVoicemailDTOMapper
) : Mapper<CallContentDTO, CallContent> {
    override fun toDto(entity: CallContent): CallContentDTO {
        throw NotImplementedError("mapping to DTOCallContent is not supported")
    }

    override fun toEntity(dto: CallContentDTO): CallContent = dto.toCallContent()

    /**
     * Arguments are positional and must follow the CallContent constructor order. A null sender
     * stays null, and only the first voicemail is kept, so an empty list gives null.
     */
    fun CallContentDTO.toCallContent(): CallContent = CallContent(
        CallContentId(id),
        conversationId,
        recipient,
        inbound,
        senderContact?.let { phoneContactDTOMapper.toEntity(it) },
        deliveryDateTime,
        createdAt,
        createdAt,
        missed,
        many,
        read,
        voicemails.firstOrNull()?.let { callVoicemailDTOMapper.toEntity(it) }
    )
}
