/*
 * Gson request body that serializes the list of filenames under the "filenames" key.
 */
package app.android.cloaked.domain.entities

import com.google.gson.annotations.SerializedName

data class MediaUploadUrlsRequest(
    @SerializedName("filenames")
    private val filenames: List<String>,
)
