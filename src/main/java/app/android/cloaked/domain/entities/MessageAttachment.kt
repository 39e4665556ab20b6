/*
 * One message media item: its URL and the kind inferred from it.
 */
package app.android.cloaked.domain.entities

data class MessageAttachment(
    val url: String,
    val type: AttachmentType,
)
