package app.android.cloaked.utils.logging

import app.android.cloaked.common.formatEpochMillis

import flattener.LogFlattener

import loglevel.LogLevelNames

class XLogFlattener : LogFlattener {

    override fun flatten(
        logLevel: Int,
        tag: String?,
        message: String?,
        timestamp: Long
    ): String {
        // The pattern ends in a literal Z, so the output only reads as UTC if formatEpochMillis
        // formats in UTC.
        val dateFormat = formatEpochMillis(timestamp, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        // A null message prints as "null".
        return "$dateFormat|${LogLevelNames.getLevelName(logLevel)}|$message"
    }
}
