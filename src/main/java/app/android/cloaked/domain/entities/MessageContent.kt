/*
 * Holds one message's fields and derives its attachment list from mediaList when constructed. Each
 * media URL is reduced to its last path segment, and the file extension decides the
 * AttachmentType.
 */
package app.android.cloaked.domain.entities

import android.net.Uri

import java.time.ZonedDateTime

data class MessageContent(
    val id: MessageContentId,
    val conversationId: String,
    val content: String?,
    val senderPhoneNumber: String?,
    val cloakedSenderPhoneNumber: String?,
    val senderName: String?,
    val recipient: String?,
    val inbound: Boolean?,
    val senderContact: PhoneContact?,
    val deliveryDateTime: ZonedDateTime,
    val createdAt: ZonedDateTime,
    val updatedAt: ZonedDateTime,
    val allRecipients: List<String>?,
    val many: Boolean,
    val read: Boolean,
    val mediaList: List<String>,
) {
    /**
     * Computed once at construction, so later changes to mediaList's contents are not reflected
     * here.
     */
    val attachments: ArrayList<MessageAttachment> = ArrayList(
        mediaList
            // .smil entries are not listed as attachments
            .filterNot { url ->
                val fileName = Uri.parse(url).lastPathSegment
                // A URL with no path segment is kept rather than filtered out.
                fileName?.endsWith(".smil", ignoreCase = true) ?: false
            }
            .map { url ->
                val fileName = Uri.parse(url).lastPathSegment
                // Without a dot, substringAfterLast returns the whole name, so "README" yields
                // "readme" and becomes FILE; a URL ending in photo.JPG yields "jpg".
                val ext = fileName
                    ?.substringAfterLast('.')
                    ?.lowercase()
                    .orEmpty()

                // Matching is on the lowercased extension, so "PNG" and "png" both give IMAGE.
                val type = when (ext) {
                    "jpg", "jpeg", "png" -> AttachmentType.IMAGE
                    "gif" -> AttachmentType.GIF
                    "pdf" -> AttachmentType.PDF
                    else -> AttachmentType.FILE
                }
                MessageAttachment(url, type)
            }
    )
}
