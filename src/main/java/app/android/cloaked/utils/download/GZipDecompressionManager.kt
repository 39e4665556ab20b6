/*
 * Runs one decompression job for each finished download and keeps it by request id. The receiver
 * starts decompress when the download manager reports completion. Other code can then look up the
 * job with getDecompressionJob and await the uri it should open.
 */
package app.android.cloaked.utils.download

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import app.android.cloaked.utils.ui.ext.copyStreamToUri
import app.android.cloaked.utils.ui.ext.createDownloadUri
import app.android.cloaked.utils.ui.ext.isGzipFile
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPInputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Unpacks gzip-compressed downloads once the download manager has finished them. The job of each
 * download is kept by its request id, so whoever watches that download can wait for the unpacked
 * file instead of the compressed one.
 */
@Singleton
class GZipDecompressionManager @Inject constructor() {

    /**
     * A second call to decompress for the same id replaces the stored job.
     */
    private val decompressionJobs = ConcurrentHashMap<Long, Deferred<Result<Uri>>>()

    /**
     * Returns null until decompress has been called for that id, so a watcher that asks too early
     * finds no job.
     */
    fun getDecompressionJob(downloadRequestId: Long): Deferred<Result<Uri>>? =
        decompressionJobs[downloadRequestId]

    /**
     * A download that is not gzip keeps its own uri. A gzip download is written unpacked to a new
     * Downloads entry of the same name and the compressed one is removed from the download manager,
     * which deletes its file.
     */
    fun decompress(
        context: Context,
        downloadRequestId: Long,
        coroutineScope: CoroutineScope,
        dispatcher: CoroutineDispatcher,
    ): Deferred<Result<Uri>> {
        val job = coroutineScope.async(dispatcher) {
            runCatching {
                val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                // getUriForDownloadedFile gives null when the download did not succeed, and
                // checkNotNull turns that into a failed Result.
                val downloadedUri = checkNotNull(downloadManager.getUriForDownloadedFile(downloadRequestId)) {
                    "No downloaded file for id $downloadRequestId"
                }
                // A file that is not gzip returns at once with the download manager's own uri, and
                // that file is left in place.
                if (!isGzipFile(context, downloadedUri)) return@runCatching downloadedUri

                // The unpacked copy takes the download's title as its file name. A cursor without
                // rows means the id is no longer known to the manager, and use closes the cursor
                // in either case.
                val fileName = downloadManager.query(DownloadManager.Query().setFilterById(downloadRequestId)).use {
                    check(it.moveToFirst()) { "Download $downloadRequestId is no longer known" }
                    it.getString(it.getColumnIndexOrThrow(DownloadManager.COLUMN_TITLE))
                }
                // Falls back to a generic binary type when the manager reports no MIME type.
                val mimeType = downloadManager.getMimeTypeForDownloadedFile(downloadRequestId) ?: "application/octet-stream"
                val unpackedUri = checkNotNull(createDownloadUri(context, fileName, mimeType)) {
                    "Could not create $fileName in Downloads"
                }
                val compressed = checkNotNull(context.contentResolver.openInputStream(downloadedUri))
                // copyStreamToUri receives the GZIPInputStream wrapped around the compressed
                // stream, so the bytes it writes are already unpacked.
                copyStreamToUri(context, unpackedUri, GZIPInputStream(compressed))
                // The compressed download is removed only after the copy, so a failed copy leaves
                // it in place and returns a failed Result.
                downloadManager.remove(downloadRequestId)
                unpackedUri
            }
        }
        // The job is stored before decompress returns, so any lookup made after this call finds
        // it.
        decompressionJobs[downloadRequestId] = job
        return job
    }
}
