/*
 * Gson model for one upload target, pairing a filename with its key and URL.
 */
package app.android.cloaked.domain.entities

import com.google.gson.annotations.SerializedName

data class MediaUploadUrls(
    @SerializedName("filename")
    val filename: String,

    @SerializedName("key")
    val key: String,

    @SerializedName("url")
    val url: String,
)
