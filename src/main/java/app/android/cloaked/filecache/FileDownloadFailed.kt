/*
 * Download state holding the IOException that ended the download.
 */
package app.android.cloaked.filecache

import java.io.IOException

data class FileDownloadFailed(
    val error: IOException,
) : FileDownloadState()
