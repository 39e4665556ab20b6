/*
 * Download state holding the local path of the completed cached file.
 */
package app.android.cloaked.filecache

data class FileDownloadFinished(
    val filePath: String,
) : FileDownloadState()
