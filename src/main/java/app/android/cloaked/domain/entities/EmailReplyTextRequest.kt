package app.android.cloaked.domain.entities

import app.annotations.SerializedNameAnnotation

/**
 * Serialized names "text" and "original_text" differ from the property names, so renaming a
 * property does not change the JSON keys.
 */
data class EmailReplyTextRequest(
    @SerializedNameAnnotation("subject")
    val subject: String,
    @SerializedNameAnnotation("text")
    val rawText: String,
    @SerializedNameAnnotation("original_text")
    val originalText: String,
) : EmailReplyRequest
