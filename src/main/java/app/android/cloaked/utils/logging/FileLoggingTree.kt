package app.android.cloaked.utils.logging

import android.util.Log

import filelog.FileLog

import logger.AppLogger

/**
 * Simple logging tree that forwards logs to a file.
 */
class FileLoggingTree : AppLogger.DebugTree() {
    override fun log(tag: String?, priority: Int, message: String, t: Throwable?) {
        // A null tag prints literally, giving "null: message".
        val localMessage = "$tag: $message"
        // ASSERT and any other priority fall through and are not written to the file.
        when (priority) {
            Log.VERBOSE -> {
                // Each branch checks FileLog is initialized before touching its logger.
                FileLog.assertInitialized()
                FileLog.logger.log(Log.VERBOSE, localMessage)
            }
            Log.DEBUG -> {
                FileLog.assertInitialized()
                FileLog.logger.log(Log.DEBUG, localMessage)
            }
            Log.INFO -> {
                FileLog.assertInitialized()
                FileLog.logger.log(Log.INFO, localMessage)
            }
            Log.WARN -> {
                FileLog.assertInitialized()
                FileLog.logger.log(Log.WARN, localMessage)
            }
            Log.ERROR -> {
                FileLog.assertInitialized()
                FileLog.logger.log(Log.ERROR, localMessage)
            }
        }
    }
}
