package app.android.cloaked.domain.entities

import app.annotations.SerializedNameAnnotation

/**
 * Maps "text" to rawText and "media" to media when serialized.
 */
data class ActivityMessageReply(
    @SerializedNameAnnotation("text")
    val rawText: String,
    @SerializedNameAnnotation("media")
    val media: List<AttachmentPayload>
)
