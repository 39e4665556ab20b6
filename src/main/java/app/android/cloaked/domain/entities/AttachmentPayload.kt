/*
 * Gson-mapped attachment record with filename, content type and key, read from snake_case JSON
 * fields.
 */
package app.android.cloaked.domain.entities

import com.google.gson.annotations.SerializedName

data class AttachmentPayload(
    @SerializedName("filename") val filename: String,
    @SerializedName("content_type") val contentType: String,
    @SerializedName("key") val key: String
)
