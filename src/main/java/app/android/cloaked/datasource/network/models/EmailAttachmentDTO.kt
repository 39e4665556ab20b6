/*
 * Describes an email attachment as parsed by Gson, where name and url may be null.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

data class EmailAttachmentDTO(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String?,
    @SerializedName("file_name") val fileName: String,
    @SerializedName("content_type") val contentType: String,
    @SerializedName("content_id") val contentId: String,
    @SerializedName("url") val url: String?
) {
    /**
     * Widens the 32-bit String hash of id to Long: equal ids give equal keys, but different ids
     * may collide.
     */
    val idHash: Long get() = id.hashCode().toLong()
}
