package app.android.cloaked.filecache

/**
 * Holds the path as a String, not a File.
 */
internal data class FileDownloadFinished(
    val filePath: String,
) : FileDownloadState()
