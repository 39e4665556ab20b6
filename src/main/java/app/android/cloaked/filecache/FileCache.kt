package app.android.cloaked.filecache

import kotlinx.coroutines.flow.Flow

internal interface FileCache {

    /**
     * Progress and outcome arrive as FileDownloadState subtypes.
     */
    fun getFilePathFromCache(fileName: String, forFileUrl: suspend () -> String): Flow<FileDownloadState>

    fun deleteExpiredFiles()
}
