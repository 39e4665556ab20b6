/*
 * Models a download's state as not started, in progress or finished.
 */
package app.android.cloaked.utils.download

import android.net.Uri

/**
 * Progress of a file handed to the system download manager.
 */
sealed class FileDownloadState

data object FileDownloadNotStarted : FileDownloadState()

data object FileDownloadInProgress : FileDownloadState()

/**
 * The uri may be null even when the download has finished.
 */
data class FileDownloadFinished(val fileUri: Uri?) : FileDownloadState()
