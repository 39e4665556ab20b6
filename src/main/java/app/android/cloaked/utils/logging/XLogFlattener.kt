/*
 * Turns each XLog entry into one line of timestamp|level name|message and leaves out the tag.
 */
package app.android.cloaked.utils.logging

import app.android.cloaked.common.formatEpochMillis

import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.flattener.Flattener2

class XLogFlattener : Flattener2 {

    override fun flatten(
        timestamp: Long,
        logLevel: Int,
        tag: String?,
        message: String?
    ): String {
        val dateFormat = formatEpochMillis(timestamp, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        // A null message is written as the text "null", because of how Kotlin string templates
        // work.
        return "$dateFormat|${LogLevel.getLevelName(logLevel)}|$message"
    }
}
