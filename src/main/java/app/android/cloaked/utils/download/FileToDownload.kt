package app.android.cloaked.utils.download

/**
 * A file to fetch into the public Downloads folder under fileName.
 */
data class FileToDownload(
    val fileName: String,
    val link: String,
    val mimeType: String,
)
