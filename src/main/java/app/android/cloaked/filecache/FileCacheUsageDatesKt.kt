package app.android.cloaked.filecache

/**
 * File name inside filesDir; the contents are name=timestamp lines, not JSON.
 */
internal const val FILE_CACHE_USAGE_DATES_FILE_NAME = "cache_file_usage_dates.json"
