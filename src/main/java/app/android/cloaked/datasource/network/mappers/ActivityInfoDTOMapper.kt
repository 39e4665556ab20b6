/*
 * Turns an activity from the API into an email, call or message domain activity. The contact id
 * comes from the last path segment of the identity url. The injected mapper for whichever content
 * kind is present converts the body, while the shared fields are copied across unchanged.
 */
package app.android.cloaked.datasource.network.mappers

import app.android.cloaked.datasource.network.models.ActivityInfoDTO
import app.android.cloaked.domain.entities.ActivityInfo
import app.android.cloaked.domain.entities.CallActivity
import app.android.cloaked.domain.entities.EmailActivity
import app.android.cloaked.domain.entities.MessageActivity
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

class ActivityInfoDTOMapper @Inject constructor(
    private val emailContentDTOMapper: EmailContentDTOMapper,
    private val messageContentDTOMapper: MessageContentDTOMapper,
    private val callContentDTOMapper: CallContentDTOMapper
) : Mapper<ActivityInfoDTO, ActivityInfo?> {
    override fun toDto(entity: ActivityInfo?): ActivityInfoDTO {
        throw NotImplementedError("Mapping ActivityInfo to DTO is not supported")
    }

    /**
     * Returns null when the identity url of the activity is missing or holds no numeric id.
     * @throws IllegalStateException if the mapped activity misses content
     * */
    override fun toEntity(dto: ActivityInfoDTO): ActivityInfo? {
        // Example: a url ending in /contacts/42 yields 42. A url ending in a slash leaves an empty
        // segment, so toLongOrNull gives null and the method returns null, as it does for a
        // non-numeric segment.
        val contactAnchor = dto.identityURl
        // When response does not contain the identity url return null
        val contactId = contactAnchor?.substringAfterLast("/")
            ?.split("/")
            ?.last()
            ?.toLongOrNull()
            ?: return null
        // error() throws IllegalStateException, so a DTO with no content fails the whole mapping
        // instead of returning null.
        val entity = dto.run {
            // Branch order sets priority: if a DTO carries more than one content kind, email wins
            // over call, and call wins over message.
            when {
                // The !! in each branch relies on the null check that the same branch has just
                // made.
                emailContent != null -> {
                    EmailActivity(
                        emailContentDTOMapper.toEntity(emailContent!!),
                        id,
                        contactId,
                        inbound,
                        createdAt,
                        updatedAt,
                        deleted,
                        isEncrypted,
                        isStarred
                    )
                }

                callContent != null -> {
                    CallActivity(
                        callContentDTOMapper.toEntity(callContent!!),
                        id,
                        contactId,
                        inbound,
                        createdAt,
                        updatedAt,
                        deleted,
                        isEncrypted,
                        isStarred
                    )
                }

                messageContent != null -> {
                    MessageActivity(
                        messageContentDTOMapper.toEntity(messageContent!!),
                        id,
                        contactId,
                        inbound,
                        createdAt,
                        updatedAt,
                        deleted,
                        isEncrypted,
                        isStarred
                    )
                }

                else ->
                    error("Invalid activity without any content encountered, id: $id")
            }
        }
        return entity
    }
}
