/*
 * Downloads files into the app's download directory on demand and reports each download as a flow
 * of states keyed by file name. getFilePathFromCache records the access time, then either joins
 * the state flow of a download already running for that name or registers a new flow and launches
 * a job on the application scope. The job serves an existing file at once, or streams the URL's
 * content into a ".part" file and renames it into place. Before writing, least recently used files
 * are evicted until the new content fits under maxCacheBytes, and deleteExpiredFiles drops files
 * whose last use is older than the expiration time.
 */
package app.android.cloaked.filecache

import timber.log.Timber
import android.content.Context
import java.io.File
import java.io.IOException
import java.time.ZonedDateTime
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.io.use
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import okio.buffer
import okio.sink

class DefaultFileCache internal constructor(
    private val appContext: Context,
    private val downloadFile: suspend (url: String) -> FileDownloadResult,
    private val currentTime: () -> ZonedDateTime,
    private val cacheExpirationTime: () -> Duration,
    private val config: FileCacheConfig
): FileCache {
    /**
     * Last-use dates, read by eviction and expiry and updated on every access.
     */
    private val usageDates = FileCacheUsageDates(appContext)
    /**
     * Holds one flow per file name only while its job runs; every normal exit of the job removes
     * the entry, so a later request checks the disk again.
     */
    private val stateFlows = ConcurrentHashMap<String, StateFlow<FileDownloadState>>()

    private suspend fun downloadFile(url: String, file: File, onProgress: suspend (FileDownloadInProgress) -> Unit) {
        val result = downloadFile(url)
        val fileSize = result.contentLength
        // Sums everything in the download directory, including unfinished ".part" files; a null
        // listing counts as zero.
        val currentCacheSize = appContext.getDownloadDirectory().listFiles()?.sumOf { it.length() } ?: 0L
        val newCacheSize = currentCacheSize + result.contentLength
        if (newCacheSize > config.maxCacheBytes) {
            val dates = usageDates.loadUsageDates()
                ?: throw IOException("Failed to read file usage dates file when getting all usage dates")
            // Ascending by last-use date, so the least recently used names come first.
            val oldestFileNames = dates.entries.sortedWith { a, b -> a.value.compareTo(b.value) }.map { it.key }
            // For example, with a maximum of 100, 90 used and 30 incoming, newCacheSize is 120 and
            // fileSizeDiff is 30 - (100 - 90) = 20, so eviction stops once 20 bytes are freed.
            val fileSizeDiff = result.contentLength - (config.maxCacheBytes - currentCacheSize) // difference between what we need to have free and what is free
            var sizeFreed = 0L
            for (fileName in oldestFileNames) {
                val cachedFile = appContext.getDownloadFile(fileName)
                val cachedFileSize = cachedFile.length()
                cachedFile.delete()
                // Each entry is removed as its file goes, so the dates stay in step with the disk
                // when the loop breaks early.
                usageDates.removeUsageDates(listOf(fileName))
                sizeFreed += cachedFileSize
                if (sizeFreed >= fileSizeDiff) {
                    break
                }
            }
        }
        result.bufferedSource.use { source ->
            runInterruptible { file.sink().buffer() }.use { sink ->
                var totalBytesRead = 0L
                // Moves up to bufferBytes into the sink's buffer; -1 marks the end of the source.
                var bytesRead = source.read(sink.buffer, config.bufferBytes)

                while (bytesRead != -1L) {
                    // Writes full segments to disk so the buffer does not grow to the whole file;
                    // runInterruptible lets cancellation interrupt the blocking write.
                    runInterruptible { sink.emitCompleteSegments() }
                    totalBytesRead += bytesRead
                    // Reports cumulative bytes against the length given by the download result.
                    onProgress(FileDownloadInProgress(totalBytesRead, fileSize))
                    bytesRead = source.read(sink.buffer, config.bufferBytes)
                }

                // Writes the last partial segment, which emitCompleteSegments keeps back.
                runInterruptible { sink.flush() }
            }
        }
    }

    override fun deleteExpiredFiles() {
        val currentTime = currentTime()
        val expirationMinutes = cacheExpirationTime().inWholeMinutes
        val dates = usageDates.loadUsageDates()
            ?: throw IOException("Failed to read file usage dates file when getting expired files")
        // For example, at 12:00 with a 60-minute expiration, entries last used before 11:00
        // expire; the duration is truncated to whole minutes.
        val expiredFiles = dates.filterValues { it.isBefore(currentTime.minusMinutes(expirationMinutes)) }
        val expiredFileNames = expiredFiles.keys.toList()
        expiredFileNames.forEach { fileName ->
            val file = appContext.getDownloadFile(fileName)
            if (file.exists()) {
                file.delete()
            }
        }
        // Entries are removed even for files that were already missing on disk.
        usageDates.removeUsageDates(expiredFileNames)
    }

    override fun getFilePathFromCache(fileName: String, forFileUrl: suspend () -> String): Flow<FileDownloadState> {
        val now = currentTime()
        // Runs on every call, including calls that only join a running download.
        usageDates.refreshUsageTimeToNowOrThrow(fileName, now)
        val state = stateFlows[fileName] ?: run {
            // Collectors see an in-progress state immediately, before the job starts.
            val stateFlow = MutableStateFlow<FileDownloadState>(FileDownloadInProgress(0L, 0L))
            val existing = stateFlows.putIfAbsent(fileName, stateFlow)
            if (existing != null) return@run existing
            config.applicationScope.launch(config.ioDispatcher) {
                val file = appContext.getDownloadFile(fileName)
                val partFile = File(file.path + ".part")
                // A finished file already on disk ends the flow without calling the URL supplier.
                if (file.exists()) {
                    stateFlow.emit(FileDownloadFinished(file.absolutePath))
                    stateFlows.remove(fileName)
                    return@launch
                }
                // Only a thrown IOException counts as failure here; a false result, meaning the
                // ".part" file already exists, carries on.
                val fileCreationResult = runCatching { partFile.createNewFile() }
                val exception = fileCreationResult.exceptionOrNull()
                if (exception != null) {
                    when (exception) {
                        is IOException -> {
                            Timber.e(exception, "Failed to create file in internal storage for file caching")
                            stateFlow.emit(FileDownloadFailed(exception))
                            stateFlows.remove(fileName)
                            return@launch
                        }
                        else -> throw exception
                    }
                }
                try {
                    stateFlow.emit(FileDownloadInProgress(0L, 0L))
                    // Cancellation passes through unchanged; any other failure becomes an
                    // IOException so the catch below cleans up.
                    val fileUrl = try {
                        forFileUrl()
                    } catch (ex: Throwable) {
                        when (ex) {
                            is CancellationException -> throw ex
                            else -> throw IOException("Failed to get file url", ex)
                        }
                    }
                    downloadFile(fileUrl, partFile) { stateFlow.emit(it) }
                    // The final name appears only after a complete write, which is what the
                    // file.exists() check above relies on.
                    if (!partFile.renameTo(file)) {
                        throw IOException("Failed to move downloaded file into cache")
                    }
                    stateFlow.emit(FileDownloadFinished(file.absolutePath))
                } catch (ex: IOException) {
                    Timber.e(ex, "Downloading and caching file $fileName fow url $forFileUrl failed")
                    // If we failed while downloading file, we would have broken file on disk for this file.
                    // In such case, we need to deleted and created unfinished file
                    file.delete()
                    partFile.delete()
                    stateFlow.emit(FileDownloadFailed(ex))
                }
                // Removed after the terminal state is emitted; the StateFlow keeps that value for
                // collectors already attached.
                stateFlows.remove(fileName)
            }
            // Two callers can race past the map lookup; putIfAbsent keeps the first flow, and the
            // loser returns that one without launching a job of its own.
            stateFlow
        }
        // Emits each state up to and including the first one that is not in progress, then
        // completes; being a StateFlow, fast progress updates may be conflated.
        return state.transformWhile {
            emit(it)
            it is FileDownloadInProgress
        }
    }
}
