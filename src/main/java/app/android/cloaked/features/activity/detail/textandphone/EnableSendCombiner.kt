/*
 * Send is enabled when there are attachments and none is still uploading, or when there are no
 * attachments and the text is non-empty.
 */
package app.android.cloaked.features.activity.detail.textandphone

internal class EnableSendCombiner() {
    suspend operator fun invoke(
        selectedFiles: List<FileToUpload>,
        messageText: String
    ): Boolean {
        return if (selectedFiles.isNotEmpty()) {
            selectedFiles.firstOrNull { it.isUploading } == null
        } else {
            messageText.isNotEmpty() && selectedFiles.isEmpty()
        }
    }
}
