/*
 * Gson response holding the upload targets, read from the "urls" JSON array.
 */
package app.android.cloaked.domain.entities

import com.google.gson.annotations.SerializedName

data class MediaUploadUrlsResponse(
    @SerializedName("urls")
    val urls: List<MediaUploadUrls>,
)
