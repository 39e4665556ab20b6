package app.android.cloaked.domain.entities

import R9.b_2

/**
 * One upload target per requested filename, mapped by the b_2 keys.
 */
data class MediaUploadUrls(
    @b_2("filename")
    val filename: String,

    @b_2("key")
    val key: String,

    @b_2("url")
    val url: String,
)
