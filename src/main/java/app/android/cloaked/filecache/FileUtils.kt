/*
 * Helpers for fetching a URL's body and for locating downloaded files under filesDir/downloaded.
 * downloadFile hands back the body's source unread, so the caller must read it and close it.
 * getDownloadFile resolves a name inside the directory and creates the directory on first use.
 */
package app.android.cloaked.filecache

import android.content.Context
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.File
import java.io.IOException
import kotlinx.coroutines.runInterruptible
import okhttp3.OkHttpClient
import okhttp3.Request

internal suspend fun OkHttpClient.downloadFile(url: String): FileDownloadResult {
    val request = Request.Builder().url(url).build()
    // runInterruptible lets coroutine cancellation interrupt the blocking execute, which goes
    // through Firebase Performance's OkHttp wrapper.
    val response = runInterruptible { FirebasePerfOkHttpClient.execute(newCall(request)) }
    val body = response.body
        ?: throw IOException("Unexpected empty body while downloading file")
    if (!response.isSuccessful) {
        response.code
        throw FileDownloadHttpError()
    }
    // OkHttp reports a contentLength of -1 when the length is unknown.
    return FileDownloadResult(body.source(), body.contentLength())
}

internal fun Context.getDownloadDirectory(): File {
    return File(filesDir, "downloaded")
        .also { directory ->
            if (!directory.exists()) {
                // mkdir creates only the last level, which is enough because filesDir already
                // exists.
                directory.mkdir()
            }
        }
}

internal fun Context.getDownloadFile(fileName: String): File {
    return File(getDownloadDirectory(), fileName)
}
