package app.android.cloaked.datasource.network

import android.net.Uri

object S3UrlHelpers {
    @JvmStatic
    fun String.extractFileName(): String {
        // Any query string is dropped; if the path has no segments the result is an empty string.
        return Uri.parse(this).lastPathSegment ?: ""
    }

    // The form some screens call it by.
    @JvmStatic
    @JvmName("extractFileNameOf")
    fun extractFileName(url: String): String = url.extractFileName()
}
