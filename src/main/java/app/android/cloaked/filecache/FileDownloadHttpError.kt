/*
 * Thrown by downloadFile for an unsuccessful HTTP status; it carries no code or message.
 */
package app.android.cloaked.filecache

import java.io.IOException

class FileDownloadHttpError : IOException()
