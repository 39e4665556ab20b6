/*
 * Download progress state: bytes received so far out of the expected total.
 */
package app.android.cloaked.filecache

data class FileDownloadInProgress(
    val bytesDownloaded: Long,
    val totalBytes: Long,
) : FileDownloadState()
