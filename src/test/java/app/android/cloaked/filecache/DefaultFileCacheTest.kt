/*
 * Exercises the cache's rules: download once, leave nothing behind on failure, and delete only
 * expired files. The cache's downloader is a lambda that records each URL and writes "contents of
 * <url>" into an okio Buffer, or throws IOException while failDownloads is set. The clock is the
 * mutable now, which the cache reads through currentTime, so a case moves time by reassigning it.
 * fetch runs getFilePathFromCache and returns the last state it emits, which is the finished or
 * failed result.
 */
package app.android.cloaked.filecache

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.io.IOException
import java.time.ZonedDateTime
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DefaultFileCacheTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * This is a var so a case can move the cache's clock between calls; currentTime returns the
     * field itself, so each new value is seen.
     */
    private var now = ZonedDateTime.parse("2026-01-10T10:00:00Z")
    private val downloads = mutableListOf<String>()
    private var failDownloads = false

    private val cache = DefaultFileCache(
        appContext = context,
        downloadFile = { url ->
            downloads += url
            if (failDownloads) throw IOException("network down")
            val body = Buffer().writeUtf8("contents of $url")
            FileDownloadResult(body, body.size)
        },
        currentTime = { now },
        cacheExpirationTime = { 14.days },
        config = FileCacheConfig(Dispatchers.IO, CoroutineScope(Dispatchers.IO)),
    )

    private fun fetch(name: String) = runBlocking { cache.getFilePathFromCache(name) { "https://files.test/$name" }.last() }

    @Test
    fun downloadsOnceThenServesTheFileFromDisk() {
        val first = fetch("statement.pdf") as FileDownloadFinished
        assertEquals("contents of https://files.test/statement.pdf", File(first.filePath).readText())

        // With the downloader now throwing, an equal result shows the second fetch came from disk.
        // The recorded list shows only one download ran.
        failDownloads = true
        assertEquals(first, fetch("statement.pdf"))
        assertEquals(listOf("https://files.test/statement.pdf"), downloads)
    }

    @Test
    fun aFailedDownloadLeavesNoBrokenFile() {
        failDownloads = true
        val result = fetch("voicemail.mp3")
        assertTrue(result is FileDownloadFailed)
        assertFalse(context.getDownloadFile("voicemail.mp3").exists())
    }

    @Test
    fun aDownloadCutOffMidwayIsFetchedAgainNotServedTruncated() {
        val started = CompletableDeferred<Unit>()
        val scope = CoroutineScope(Dispatchers.IO)
        // This downloader signals once it has started and then suspends until cancelled.
        // Cancelling its scope therefore cuts the download off after it began.
        val cutOff = DefaultFileCache(context, { started.complete(Unit); awaitCancellation() }, { now }, { 14.days }, FileCacheConfig(Dispatchers.IO, scope))
        cutOff.getFilePathFromCache("voicemail_7") { "https://files.test/voicemail_7" }
        runBlocking { started.await() }
        scope.cancel()

        // The regular cache must download again rather than return whatever partial file the
        // cancelled download left.
        val result = fetch("voicemail_7") as FileDownloadFinished
        assertEquals("contents of https://files.test/voicemail_7", File(result.filePath).readText())
    }

    @Test
    fun onlyFilesUnusedForLongerThanTheExpiryAreDeleted() {
        fetch("old.pdf")
        now = now.plusDays(10)
        fetch("recent.pdf")
        // Here old.pdf was last fetched 15 days ago and recent.pdf 5 days ago, so against the
        // 14-day expiry only old.pdf is removed.
        now = now.plusDays(5)

        cache.deleteExpiredFiles()

        assertFalse(context.getDownloadFile("old.pdf").exists())
        assertTrue(context.getDownloadFile("recent.pdf").exists())
    }
}
