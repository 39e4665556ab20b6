/*
 * Immutable snapshot of the viewer screen, replaced through copy. EMPTY is the starting value:
 * nothing is shown or loading, otherFileTypeImage is -1 and uri is Uri.EMPTY.
 */
package app.android.cloaked.features.activity.detail.files.viewer

import android.net.Uri

data class FileViewerUiState(
    val showPDF: Boolean,
    val showImage: Boolean,
    val showOtherFile: Boolean,
    val otherFileTypeImage: Int,
    val uri: Uri,
    val fileName: String,
    val isLoading: Boolean,
    val showShare: Boolean,
) {
    companion object {
        val EMPTY = FileViewerUiState(
            showPDF = false,
            showImage = false,
            showOtherFile = false,
            otherFileTypeImage = -1,
            uri = Uri.EMPTY,
            fileName = "",
            isLoading = false,
            showShare = false,
        )
    }
}
