package app.android.cloaked.utils.logging

import android.util.Log

import com.elvishew.xlog.XLog

import timber.log.Timber

/**
 * Simple logging tree that forwards logs to a file.
 */
class FileLoggingTree : Timber.DebugTree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // A null tag prints literally, giving "null: message".
        val localMessage = "$tag: $message"
        // ASSERT and any other priority fall through and are not written to the file.
        when (priority) {
            Log.VERBOSE -> {
                // XLog.log checks that XLog is initialized before it writes.
                XLog.log(Log.VERBOSE, localMessage)
            }
            Log.DEBUG -> {
                XLog.log(Log.DEBUG, localMessage)
            }
            Log.INFO -> {
                XLog.log(Log.INFO, localMessage)
            }
            Log.WARN -> {
                XLog.log(Log.WARN, localMessage)
            }
            Log.ERROR -> {
                XLog.log(Log.ERROR, localMessage)
            }
        }
    }
}
