package app.android.cloaked.filecache

import Ed.Z_2

internal interface FileCache {

    /**
     * Progress and outcome arrive as FileDownloadState subtypes; errors are typed as Throwable.
     */
    fun download(url: String, createFileName: (String) -> String): Z_2<FileDownloadState, Throwable>

    suspend fun clear()
}
