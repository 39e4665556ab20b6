/*
 * Gson maps the JSON keys text and media onto rawText and media.
 */
package app.android.cloaked.domain.entities

import com.google.gson.annotations.SerializedName

data class ActivityMessageReply(
    @SerializedName("text")
    val rawText: String,
    @SerializedName("media")
    val media: List<AttachmentPayload>
)
