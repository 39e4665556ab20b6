/*
 * Describes one picked file and its upload progress. s3Url and key start empty, and all three
 * status flags start false.
 */
package app.android.cloaked.features.activity.detail.textandphone

import android.net.Uri

data class FileToUpload(
    val id: Int,
    val fileName: String,
    val contentType: String,
    val uri: Uri,
    val s3Url: String = "",
    val key: String = "",
    val isUploading: Boolean = false,
    val isUploaded: Boolean = false,
    val failedToUpload: Boolean = false
)
