/*
 * Converts stored activity records to and from the domain's three activity kinds: email, call and
 * message. toEntity maps whichever nested content is present through the matching content mapper
 * and picks the subtype from it. toDto does the reverse by casting the entity to each subtype and
 * filling only the matching content field. The shared fields (id, identity, direction, timestamps,
 * flags) are copied the same way in both directions, and toDto also stamps a local save time from
 * the injected clock.
 */
package app.android.cloaked.database.mappers

import app.android.cloaked.common.DateTimeProvider
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.database.fromZonedDateTime
import app.android.cloaked.database.model.RmActivityInfo
import app.android.cloaked.database.toZonedDateTime
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.ActivityInfo
import app.android.cloaked.domain.entities.CallActivity
import app.android.cloaked.domain.entities.EmailActivity
import app.android.cloaked.domain.entities.MessageActivity
import app.android.cloaked.mapper.Mapper
import javax.inject.Inject

class RmActivityInfoMapper @Inject constructor(
    private val rmMessageContentMapper: RmMessageContentMapper,
    private val rmEmailContentMapper: RmEmailContentMapper,
    private val rmCallContentMapper: RmCallContentMapper,
    dateTimeProvider: DefaultDateTimeProvider,
) : Mapper<RmActivityInfo, ActivityInfo> {
    /**
     * Kept as the DateTimeProvider interface even though a DefaultDateTimeProvider is injected;
     * only getNow is used, in toDto.
     */
    private val dateTimeProvider: DateTimeProvider = dateTimeProvider

    override fun toEntity(dto: RmActivityInfo): ActivityInfo {
        // All three content fields are mapped up front, even those the when below ignores, so a
        // record carrying both email and message content still runs both mappers.
        val emailContent = dto.emailContent?.let { rmEmailContentMapper.toEntity(it) }
        val messageContent = dto.messageContent?.let { rmMessageContentMapper.toEntity(it) }
        val callContent = dto.callContent?.let { rmCallContentMapper.toEntity(it) }
        // Email content wins over call content, which wins over message content
        return when {
            emailContent != null -> EmailActivity(
                emailContent = emailContent,
                id = ActivityId(dto.id),
                identityId = dto.identityId,
                inbound = dto.inbound,
                createdAt = dto.createdAt.toZonedDateTime(),
                updatedAt = dto.updatedAt.toZonedDateTime(),
                deleted = dto.deleted,
                isEncrypted = dto.isEncrypted,
                isStarred = dto.isStarred,
            )

            callContent != null -> CallActivity(
                callContent = callContent,
                id = ActivityId(dto.id),
                identityId = dto.identityId,
                inbound = dto.inbound,
                createdAt = dto.createdAt.toZonedDateTime(),
                updatedAt = dto.updatedAt.toZonedDateTime(),
                deleted = dto.deleted,
                isEncrypted = dto.isEncrypted,
                isStarred = dto.isStarred,
            )

            else -> {
                // Reached only when both email and call content are null. If message content is
                // null too, checkNotNull throws IllegalStateException naming the record id, so a
                // record with no content fails the conversion instead of producing an empty
                // activity.
                checkNotNull(messageContent) { "Invalid activity without any content encountered, id: ${dto.id}" }
                MessageActivity(
                    messageContent = messageContent,
                    id = ActivityId(dto.id),
                    identityId = dto.identityId,
                    inbound = dto.inbound,
                    createdAt = dto.createdAt.toZonedDateTime(),
                    updatedAt = dto.updatedAt.toZonedDateTime(),
                    deleted = dto.deleted,
                    isEncrypted = dto.isEncrypted,
                    isStarred = dto.isStarred,
                )
            }
        }
    }

    override fun toDto(entity: ActivityInfo): RmActivityInfo {
        return with(entity) {
            // Only the content field that matches the entity's subtype is set, and the other two
            // are written as null. This keeps toEntity choosing the same subtype again.
            RmActivityInfo().apply {
                // Unwraps ActivityId to its raw value; toEntity wraps it again.
                id = this@with.id.value
                emailContent = (this@with as? EmailActivity)?.let {
                    rmEmailContentMapper.toDto(it.emailContent)
                }
                messageContent = (this@with as? MessageActivity)?.let {
                    rmMessageContentMapper.toDto(it.messageContent)
                }
                callContent = (this@with as? CallActivity)?.let {
                    rmCallContentMapper.toDto(it.callContent)
                }
                inbound = this@with.inbound
                deleted = this@with.deleted
                updatedAt = this@with.updatedAt.fromZonedDateTime()
                createdAt = this@with.createdAt.fromZonedDateTime()
                identityId = this@with.identityId
                isEncrypted = this@with.isEncrypted
                isStarred = this@with.isStarred
                // Set from the current time on every call rather than copied from the entity, so
                // writing the same activity twice gives two different save times.
                locallySavedAt = dateTimeProvider.getNow().fromZonedDateTime()
            }
        }
    }
}
