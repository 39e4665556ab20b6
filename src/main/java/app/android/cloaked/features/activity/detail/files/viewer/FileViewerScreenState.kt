/*
 * Declares what the viewer's view model exposes: the mutable UI state flow the screen writes to
 * directly, and app-state preferences.
 */
package app.android.cloaked.features.activity.detail.files.viewer

import app.android.cloaked.datasource.database.preferences.AppStatePreferences
import kotlinx.coroutines.flow.MutableStateFlow

sealed interface FileViewerScreenState {
    val uiState: MutableStateFlow<FileViewerUiState>

    val appStatePreferences: AppStatePreferences
}
