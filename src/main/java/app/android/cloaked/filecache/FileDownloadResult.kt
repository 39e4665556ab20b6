/*
 * Pairs an unread response body source with its reported length, so it can be streamed.
 */
package app.android.cloaked.filecache

import okio.BufferedSource

internal class FileDownloadResult(
    val bufferedSource: BufferedSource,
    val contentLength: Long,
)
