package app.android.cloaked.utils.logging

import android.util.Log

import crashreporting.CrashReporter

import logger.AppLogger

class CrashlyticsTree : AppLogger.Tree() {
    override fun log(
        tag: String?,
        priority: Int,
        message: String,
        t: Throwable?
    ) {
        // Only ERROR reaches the crash reporter; lower priorities are dropped here.
        if (priority == Log.ERROR) {
            CrashReporter.getInstance().log(message)
            // The message is logged even without a throwable; the exception is recorded only when
            // present.
            t?.let { CrashReporter.getInstance().recordException(t) }
        }
    }
}
