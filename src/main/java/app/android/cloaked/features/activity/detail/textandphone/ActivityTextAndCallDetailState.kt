package app.android.cloaked.features.activity.detail.textandphone

import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * This is the observable state for the detail screen. The sheet state alone is mutable so that the
 * view can show or hide the sheet.
 */
interface ActivityTextAndCallDetailState {
    val uiState: StateFlow<ActivityTextAndPhoneUiState>
    val uiEvents: UiEventsFlow<Unit>
    /**
     * These events are typed as Int, which matches what the voicemail player in the call rows
     * consumes.
     */
    val playbackEvents: UiEventsFlow<Int>
    val contactName: StateFlow<String>
    val isSendEnabled: StateFlow<Boolean>
    val filesToUpload: StateFlow<List<FileToUpload>>
    val mediaThumbnails: StateFlow<List<MediaThumbnailFromGallery>>
    val sheetState: MutableStateFlow<Boolean>
}
