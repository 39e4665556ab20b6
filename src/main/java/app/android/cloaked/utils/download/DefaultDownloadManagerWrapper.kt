/*
 * Starts downloads through the system DownloadManager and turns their progress into a flow of
 * FileDownloadState values. download enqueues a request and records its id under the file name in
 * an in-memory map. observeFileDownload first checks whether a file with that name is already in
 * the public Downloads folder, and only then uses that map. Both paths end in the same polling
 * flow. It reads the download's status row on the default dispatcher and emits through the main
 * dispatcher. On success or on a missing row, it prefers the result of a pending GZip
 * decompression job for that id.
 */
package app.android.cloaked.utils.download

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import app.android.cloaked.R
import app.android.cloaked.utils.coroutines.CoroutineDispatcherProvider
import app.android.cloaked.utils.coroutines.DefaultCoroutineDispatcherProvider
import app.android.cloaked.utils.coroutines.emitWithContext
import app.android.cloaked.utils.ui.ext.isAtLeastSdk
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Receives its dependencies as plain parameters and keeps them in private fields, holding the
 * dispatcher provider through the CoroutineDispatcherProvider interface.
 */
class DefaultDownloadManagerWrapper @Inject constructor(
    @ApplicationContext appContext: Context,
    dispatcherProvider: DefaultCoroutineDispatcherProvider,
    gZipDecompressionManager: GZipDecompressionManager,
): DownloadManagerWrapper {

    private val context: Context = appContext
    private val dispatcherProvider: CoroutineDispatcherProvider = dispatcherProvider
    private val decompressionManager: GZipDecompressionManager = gZipDecompressionManager

    /**
     * Maps file name to DownloadManager request id. It lives only as long as this instance, and a
     * second download with the same name replaces the earlier id, so only the latest request can
     * be observed by name.
     */
    private val downloadIds = mutableMapOf<String, Long>()

    /**
     * Returns a one-item failed flow when parsing the link throws. Otherwise the request is
     * enqueued at once, before any collector exists, and the returned flow only observes it.
     */
    override fun download(file: FileToDownload): Flow<FileDownloadState> {
        val uri: Uri = try {
            Uri.parse(file.link)
        } catch (e: Exception) {
            Timber.e(e, "Can not download file - invalid url ${file.link}")
            return flowOf(FileDownloadFailed(error = FileDownloadError.INVALID_URL))
        }

        val downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        // Saves the file under its own name in the public Downloads directory, the same place
        // findDownloadUri later searches, and keeps the system notification visible while it runs.
        val request = DownloadManager.Request(uri)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            .setTitle(file.fileName)
            .setMimeType(file.mimeType)
            .setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                file.fileName,
            )
            .setDescription(context.getString(R.string.copy_text))

        val downloadRequestId = downloadManager.enqueue(request)
        // Recorded so observeFileDownload can find this request by file name later.
        downloadIds[file.fileName] = downloadRequestId

        return downloadManager.observeFileDownloadInternal(downloadRequestId = downloadRequestId)
    }

    /**
     * Returns null when the name has no recorded id or the DownloadManager no longer has a row for
     * it, so callers can tell there is nothing to watch.
     */
    override fun observeFileDownload(forFileName: String): Flow<FileDownloadState>? {

        // A file already present in Downloads gives a finished state straight away, without
        // consulting downloadIds.
        findDownloadUri(forFileName)?.let {
            return flowOf(FileDownloadFinished(fileUri = it))
        }

        val downloadRequestId = downloadIds[forFileName] ?: return null
        val downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        // check if the download is still known to the download manager
        downloadManager.query(DownloadManager.Query().setFilterById(downloadRequestId)).use {
            if (!it.moveToFirst()) return null
        }

        return downloadManager.observeFileDownloadInternal(downloadRequestId = downloadRequestId)
    }

    /**
     * Polling flow shared by download and observeFileDownload. It is cold, so each collector runs
     * its own loop, and the loop stops when the collector is cancelled or a terminal state has
     * been emitted.
     */
    private fun DownloadManager.observeFileDownloadInternal(downloadRequestId: Long): Flow<FileDownloadState> =
        flow {
            withContext(dispatcherProvider.getDefaultDispatcher()) {
                var isFinished = false
                // Each pass opens a fresh cursor for the one id, so status changes the system
                // makes between passes are seen.
                while (isActive && isFinished.not()) {
                    val downloadQuery = query(
                        DownloadManager.Query().setFilterById(downloadRequestId)
                    )
                    downloadQuery.use {
                    	// A missing row may mean the entry was removed after decompression, so a
                    	// pending decompression job decides the result. This branch sets
                    	// isFinished, so polling ends here.
                    	if (!it.moveToFirst()) {
                            Timber.w("Failed to query download for id $downloadRequestId")
                            isFinished = true
	                        // Awaiting the job suspends this loop until decompression ends. A null
	                        // result from the job becomes FileDownloadFailed.
	                        val decompressionJob = decompressionManager.getDecompressionJob(downloadRequestId)
	                        if (decompressionJob != null) {
	                            val decompressTask = decompressionJob.await()
                                val downloadedFileUri = decompressTask.getOrNull()
	                            val state = if (downloadedFileUri != null) {
		                            FileDownloadFinished(fileUri = downloadedFileUri)
	                            } else {
		                            FileDownloadFailed(error = FileDownloadError.OTHER)
	                            }
                                emitWithContext(dispatcherProvider.getMainDispatcher(), state)
	                        } else {
                                emitWithContext(
                                    dispatcherProvider.getMainDispatcher(),
                                    FileDownloadFailed(error = FileDownloadError.OTHER)
                                )
	                        }

                            // Leaves only the use block; the while condition then sees isFinished
                            // and ends the flow.
                            return@use
                        }

                        val statusColumnIndex = it.getColumnIndex(DownloadManager.COLUMN_STATUS)
                        if (statusColumnIndex <= 0) {
                            Timber.w("Failed to query download status for id $downloadRequestId")
                            emitWithContext(
                                dispatcherProvider.getMainDispatcher(),
                                FileDownloadFailed(error = FileDownloadError.OTHER)
                            )
                            return@use
                        }

                        val status = it.getInt(statusColumnIndex)
                        // The delays set the polling rate. A running download is checked every 300
                        // ms, which gives about three in-progress emissions a second, while
                        // pending and paused downloads are checked once a second.
                        when (status) {
                            DownloadManager.STATUS_PENDING -> {
                                emitWithContext(
                                    dispatcherProvider.getMainDispatcher(),
                                    FileDownloadInProgress
                                )

                                delay(1000L)
                            }

                            DownloadManager.STATUS_RUNNING -> {
                                emitWithContext(
                                    dispatcherProvider.getMainDispatcher(),
                                    FileDownloadInProgress
                                )

                                delay(300L)
                            }

                            // Paused downloads emit nothing, so collectors keep the last state
                            // they saw.
                            DownloadManager.STATUS_PAUSED -> {
                                delay(1000L)
                            }

                            DownloadManager.STATUS_FAILED -> {
                                isFinished = true
                                emitWithContext(
                                    dispatcherProvider.getMainDispatcher(),
                                    FileDownloadFailed(error = FileDownloadError.OTHER)
                                )
                            }

                            DownloadManager.STATUS_SUCCESSFUL -> {
                                isFinished = true
                                // Waits for decompression when a job exists. If there is no job or
                                // it yields no Uri, the Uri the DownloadManager reports for the id
                                // is used instead.
                                val decompressionJob = decompressionManager.getDecompressionJob(downloadRequestId)
                                val downloadedFileUri = if (decompressionJob != null) {
                                    val decompressTask = decompressionJob.await()
                                    decompressTask.getOrNull()
                                } else {
                                    null
                                } ?: this@observeFileDownloadInternal.getUriForDownloadedFile(downloadRequestId)

                                emitWithContext(dispatcherProvider.getMainDispatcher(), FileDownloadFinished(fileUri = downloadedFileUri))
                            }
                        }
                    }
                }
            }
        }

    /**
     * Picks a MediaStore query on Android Q and later, and a direct file check with FileProvider
     * on older versions.
     */
    override fun findDownloadUri(forFileName: String): Uri? =
        if (isAtLeastSdk(Build.VERSION_CODES.Q)) {
            findDownloadUriQ(forFileName)
        } else {
            findDownloadUriLegacy(forFileName)
        }

    private fun findDownloadUriQ(forFileName: String): Uri? {

        var resultUri: Uri? = null
        val queryCollectionUrl = MediaStore.Downloads.EXTERNAL_CONTENT_URI
        val idColumnArray = arrayOf(MediaStore.Files.FileColumns._ID)
        // The name is passed as a LIKE argument, so percent and underscore in it act as wildcards,
        // and SQLite matches ASCII letters without regard to case.
        val fileNameSelection = MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ?"

        context.contentResolver.query(
            queryCollectionUrl,
            idColumnArray,
            fileNameSelection,
            arrayOf(forFileName),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                // Only the first matching row is used. Its _ID is appended to the Downloads
                // collection Uri, so an id of 42 gives that collection's Uri followed by /42.
                val indexId = cursor.getColumnIndex(idColumnArray.first())
                if (indexId >= 0) {
                    val contentFileId = cursor.getString(indexId)
                    resultUri = Uri.withAppendedPath(queryCollectionUrl, contentFileId)
                }
            }
        }

        return resultUri
    }

    @Suppress("DEPRECATION")
    private fun findDownloadUriLegacy(forFileName: String): Uri? {
        // Looks in the same public Downloads directory that download writes to.
        // FileProvider.getUriForFile throws if the provider's configured paths do not cover this
        // file.
        val downloadFolderPath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val file = File(downloadFolderPath, forFileName)
        if (file.exists()) {
            return FileProvider.getUriForFile(
                context,
                context.getString(R.string.file_provider_authority),
                file
            )
        }
        return null
    }
}
