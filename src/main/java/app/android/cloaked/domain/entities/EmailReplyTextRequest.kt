/*
 * Request body for an email reply: subject, new text and quoted original, serialized by Gson under
 * the keys shown.
 */
package app.android.cloaked.domain.entities

import com.google.gson.annotations.SerializedName

data class EmailReplyTextRequest(
    @SerializedName("subject")
    val subject: String,
    @SerializedName("text")
    val rawText: String,
    @SerializedName("original_text")
    val originalText: String,
) : EmailReplyRequest
