/*
 * Extension functions that feed download progress into the viewer model. handleDownloadState maps
 * each FileDownloadState to the isLoading flag. On completion it passes the downloaded uri, with
 * the name from fileToView, to updateFile.
 */
package app.android.cloaked.features.activity.detail.files.viewer

import app.android.cloaked.utils.download.FileDownloadFailed
import app.android.cloaked.utils.download.FileDownloadFinished
import app.android.cloaked.utils.download.FileDownloadInProgress
import app.android.cloaked.utils.download.FileDownloadNotStarted
import app.android.cloaked.utils.download.FileDownloadState

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

// Reports the download as running before any real state arrives.
internal suspend fun FlowCollector<FileDownloadState>.emitInProgress() {
    emit(FileDownloadInProgress)
}

internal fun FileViewerScreenViewModel.handleDownloadState(state: FileDownloadState) {
    when (state) {
        is FileDownloadFinished -> {
            _uiState.update { it.copy(isLoading = false) }
            // If the finished state carries no uri, loading stops but the PDF view is not turned
            // on.
            state.fileUri?.let { updateFile(it, fileToView.fileName) }
        }

        is FileDownloadInProgress -> {
            _uiState.update { it.copy(isLoading = true) }
        }

        is FileDownloadFailed -> {
            _uiState.update { it.copy(isLoading = false) }
        }

        // A download that has not started leaves the UI state unchanged.
        FileDownloadNotStarted -> {}
    }
}
