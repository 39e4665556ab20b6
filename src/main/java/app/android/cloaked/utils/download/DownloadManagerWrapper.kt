/*
 * Contract for starting downloads, observing them by file name and finding an already downloaded
 * file's Uri.
 */
package app.android.cloaked.utils.download

import android.net.Uri
import kotlinx.coroutines.flow.Flow

interface DownloadManagerWrapper {
    fun download(file: FileToDownload): Flow<FileDownloadState>
    fun observeFileDownload(forFileName: String): Flow<FileDownloadState>?

    fun findDownloadUri(forFileName: String): Uri?
}
