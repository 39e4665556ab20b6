package app.android.cloaked.domain.entities

import R9.b_2

/**
 * Wraps the "urls" array returned for a MediaUploadUrlsRequest.
 */
data class MediaUploadUrlsResponse(
    @b_2("urls")
    val urls: List<MediaUploadUrls>,
)
