/*
 * Keeps the file viewer screen's UI state in a state flow that starts as FileViewerUiState.EMPTY
 * and is exposed through the screen's state interface. The file to show is read from saved state
 * when the model is built. updateFile switches the state to PDF display with the given uri and
 * name. onBack hands navigation to the navigator.
 */
package app.android.cloaked.features.activity.detail.files.viewer

import android.net.Uri

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import app.android.cloaked.datasource.database.preferences.AppStatePreferences
import app.android.cloaked.datasource.database.preferences.DefaultAppStatePreferences
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.utils.download.DownloadManagerWrapper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class FileViewerScreenViewModel @Inject constructor(
    appStatePreferences: DefaultAppStatePreferences,
    val downloadManagerWrapper: DownloadManagerWrapper,
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
) : ViewModel(), FileViewerScreenAction, FileViewerScreenState {

    val _uiState: MutableStateFlow<FileViewerUiState> = MutableStateFlow(FileViewerUiState.EMPTY)
    override val uiState = _uiState
    /**
     * Throws IllegalStateException during construction if the "file_to_view" entry is missing, so
     * the screen cannot be created without it.
     */
    val fileToView: FileToView = savedStateHandle["file_to_view"] ?: error("Required value was null.")
    override val appStatePreferences: AppStatePreferences = appStatePreferences

    fun updateFile(uri: Uri, fileName: String) {
        // update applies the copy atomically, so fields it does not set, such as isLoading, keep
        // their current values.
        _uiState.update {
            it.copy(
                showPDF = true,
                uri = uri,
                fileName = fileName
            )
        }
    }

    override fun onBack() {
        navigator.navigateBack()
    }
}
