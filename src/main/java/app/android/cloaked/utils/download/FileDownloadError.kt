/*
 * Lists the kinds of download failure: an invalid link, or anything else.
 */
package app.android.cloaked.utils.download

enum class FileDownloadError {
    INVALID_URL,
    OTHER,
}
