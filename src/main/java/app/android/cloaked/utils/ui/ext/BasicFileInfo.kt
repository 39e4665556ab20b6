/*
 * Holds a file's name, MIME type, Uri and size as a Long.
 */
package app.android.cloaked.utils.ui.ext

import android.net.Uri

data class BasicFileInfo(
    val fileName: String,
    val mimeType: String,
    val uri: Uri,
    val size: Long
)
