/*
 * Terminal download state that carries the FileDownloadError reason for the failure.
 */
package app.android.cloaked.utils.download

data class FileDownloadFailed(val error: FileDownloadError): FileDownloadState()
