/*
 * Keeps a map from cached file name to last-used time in a text file under filesDir, with one
 * "name=ISO zoned timestamp" per line. The map is read once and kept in cachedUsageDates. Refresh
 * and remove change that same map, then rewrite the whole file. If the file cannot be opened, the
 * kept map stays null, so the next load tries again, and the changing calls throw IOException.
 */
package app.android.cloaked.filecache

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * A utility class for saving, loading, and removing the usage dates of cached files.
 * Each entry maps a file name to its usage date.
 */
internal class FileCacheUsageDates(
    private val appContext: Context,
) {
    /**
     * Null means the map is not loaded yet or the last open failed; once set, this same instance
     * is handed out and changed in place.
     */
    private var cachedUsageDates: MutableMap<String, ZonedDateTime>? = null

    /**
     * Returns the kept map itself, not a copy, so edits by callers change the kept state.
     */
    fun loadUsageDates(): MutableMap<String, ZonedDateTime>? {
        if (cachedUsageDates == null) {
            val usageDates = when {
                /**
                 * There is no file for usage dates yet, so start with an empty map.
                 */
                !File(appContext.filesDir, FILE_CACHE_USAGE_DATES_FILE_NAME).exists() -> {
                    emptyMap()
                }

                else -> {
                    openUsageDatesInput()
                        .getOrNull()
                        ?.use { inputStream -> readUsageDates(inputStream) }
                }
            }
            // A null result from a failed open stays null here, so the next call reads the file
            // again.
            cachedUsageDates = usageDates?.toMutableMap()
        }
        return cachedUsageDates
    }

    @Throws(IOException::class)
    fun removeUsageDates(forFiles: List<String>) {
        val updatedDatesMap = loadUsageDates()
            ?: throw IOException("Failed to read file usage dates file when removing usage dates")
        forFiles.forEach { updatedDatesMap.remove(it) }
        // The in-memory change stays even if saving cannot open the output stream.
        saveUsageDates(updatedDatesMap)
    }

    /**
     * Marks the file as used now, so eviction and expiry count from this moment.
     */
    @Throws(IOException::class)
    fun refreshUsageTimeToNowOrThrow(fileName: String, now: ZonedDateTime) {
        val updatedDatesMap = loadUsageDates()
            ?: throw IOException("Failed to read file usage dates file when refreshing usage date")
        updatedDatesMap[fileName] = now
        saveUsageDates(updatedDatesMap)
    }

    private fun openUsageDatesInput(): kotlin.Result<FileInputStream> {
        return runCatching {
            appContext.openFileInput(FILE_CACHE_USAGE_DATES_FILE_NAME)
        }
    }

    private fun readUsageDates(stream: FileInputStream): Map<String, ZonedDateTime> {
        val result = mutableMapOf<String, ZonedDateTime>()
        stream.bufferedReader().use { reader ->
            for (line in reader.lineSequence()) {
                if (line.isEmpty()) continue
                // The key is the text before the first '=', and the timestamp is the text between
                // the first and second '='.
                val lineSplit = line.split("=")
                result[lineSplit[0]] = ZonedDateTime.parse(lineSplit[1])
            }
        }
        return result
    }

    @Throws(IOException::class)
    private fun saveUsageDates(usageDates: Map<String, ZonedDateTime>) {
        // The old file is deleted before writing; if openFileOutput then fails, getOrNull swallows
        // it, nothing is written and the file stays absent. Mode 0 is Context.MODE_PRIVATE.
        File(appContext.filesDir, FILE_CACHE_USAGE_DATES_FILE_NAME).delete()
        runCatching {
            appContext.openFileOutput(FILE_CACHE_USAGE_DATES_FILE_NAME, 0)
        }
            .getOrNull()
            ?.use { outputStream ->
                outputStream.write(
                    usageDates.entries.fold(StringBuilder()) { result, entry ->
                        result.append(entry.key + "=" + entry.value.format(DateTimeFormatter.ISO_ZONED_DATE_TIME))
                        // Each entry ends in a newline; the reader skips the empty lines this can
                        // leave.
                        result.append('\n')
                    }
                        .toString()
                        .toByteArray()
                )
            }
    }
}
