package app.android.cloaked.domain.entities

import R9.b_2

/**
 * Serialized as the "filenames" list even though the property is private.
 */
data class MediaUploadUrlsRequest(
    @b_2("filenames")
    private val filenames: List<String>,
)
