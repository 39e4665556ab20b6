/*
 * Implements the detail screen's action, attachment-action and state interfaces with no behaviour,
 * so code that needs these contracts can run without a real view model. Every action method
 * returns at once with no side effects, and every state property is a flow that starts at a fixed
 * value. No state is shared between calls, and no call order is needed.
 */
package app.android.cloaked.features.activity.detail.textandphone

import android.content.Context
import android.net.Uri
import app.android.cloaked.domain.entities.AttachmentType
import app.android.cloaked.domain.entities.ContactId
import app.android.cloaked.domain.entities.MessageAttachment
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Because one object satisfies all three interfaces, it can stand in wherever the screen expects
 * its actions, attachment handling or state.
 */
class ActivityTextAndCallDetailViewModelFake:
    ActivityTextAndCallDetailAction,
    ActivityTextAttachmentActions,ActivityTextAndCallDetailState{
    /**
     * The overrides below have empty bodies, so calling any of them never changes a flow and never
     * emits an event.
     */
    override fun onBackClick() {}
    override fun onSendClick() {}
    override fun onApprove(contactId: ContactId) {}
    override fun onCloseClick() {}
    override fun onMessageTextChanged(newInput: String) {}
    override fun onAttachClick() {}
    override fun addAttachment(uri: Uri, fileName: String, type: AttachmentType) {}
    override fun removeAttachmentAt(index: Int) {}
    override fun sendMedia(mediaList: List<MessageAttachment>) {}
    override fun clearAttachments() {}
    override fun openCamera(context: Context) {}
    override fun openGallery(context: Context) {}
    override fun openFilePicker(context: Context) {}
    override fun onMediaPickerClick() {}
    override fun onDeleteClick() {}
    override fun onVoicemailPlayClick() {}
    override fun onAttachmentOpen(type: AttachmentType, url: String) {}
    override fun onCallClick() {}
    override fun onBlock(contactId: ContactId) {}
    override fun onCallBackClick() {}
    override fun onMediaPermission(
        context: Context,
        requestCode: Int,
        granted: Boolean
    ) {}

    override fun onFilesSelected(
        context: Context,
        selectedFiles: List<Uri>
    ) {}
    override fun onRetryClick() {}
    /**
     * These flows are never written inside this class, so observers see only their initial value,
     * such as the empty thumbnail list.
     */
    override val mediaThumbnails: StateFlow<List<MediaThumbnailFromGallery>> =
        MutableStateFlow(emptyList())
    override val filesToUpload: StateFlow<List<FileToUpload>> =
        MutableStateFlow(emptyList())
    override val contactName: StateFlow<String> =
        MutableStateFlow("")
    override val playbackEvents: UiEventsFlow<Int> =
        UiEventsFlow()
    /**
     * Unlike the other properties, this one is exposed as MutableStateFlow, so a caller can set it
     * and observers of it will see the change.
     */
    override val sheetState: MutableStateFlow<Boolean> =
        MutableStateFlow(false)
    override val isSendEnabled: StateFlow<Boolean> =
        MutableStateFlow(false)
    /**
     * Starts from ActivityTextAndPhoneUiState.empty, whose isLoading is true, so a screen driven
     * by this object stays in its loading form.
     */
    override val uiState: StateFlow<ActivityTextAndPhoneUiState> =
        MutableStateFlow(ActivityTextAndPhoneUiState.empty)
    override val uiEvents: UiEventsFlow<Unit> =
        UiEventsFlow()
}
