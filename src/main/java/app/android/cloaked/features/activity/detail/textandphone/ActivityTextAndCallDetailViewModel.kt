package app.android.cloaked.features.activity.detail.textandphone

import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.InboxEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.database.preferences.DefaultOneTimeActionPreferences
import app.android.cloaked.datasource.database.preferences.OneTimeActionPreferences
import app.android.cloaked.datasource.network.S3UrlHelpers
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.datasource.network.base.onLoadingError
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.ActivityInfo
import app.android.cloaked.domain.entities.ActivityMessageReply
import app.android.cloaked.domain.entities.AttachmentPayload
import app.android.cloaked.domain.entities.AttachmentType
import app.android.cloaked.domain.entities.ContactId
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.MessageAttachment
import app.android.cloaked.features.activity.common.DefaultSetConversationReadStatusUseCase
import app.android.cloaked.features.activity.common.SetConversationReadStatusUseCase
import app.android.cloaked.features.activity.detail.files.viewer.FileToView
import app.android.cloaked.features.activity.detail.textandphone.bottomsheets.DeleteChatBottomSheet
import app.android.cloaked.features.activity.detail.textandphone.bottomsheets.TextAndCallMenuOptionsBottomSheet
import app.android.cloaked.features.activity.detail.textandphone.bottomsheets.UploadAttachmentsBottomSheet
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.identity.detail.CloakDetailFromSource
import app.android.cloaked.features.identity.detail.IdentityDestination
import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.activity.ActivityRepository
import app.android.cloaked.repository.base.CachingPageLoader
import app.android.cloaked.repository.base.TimeBasedPageLoader
import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.usecases.ActivityTextAndCallDetailUseCase
import app.android.cloaked.usecases.DefaultActivityTextAndCallDetailUseCase
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.featureflags.CheckFeatureFlagUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class ActivityTextAndCallDetailViewModel @Inject constructor(
    identityRepository: IdentitiesRepository,
    textAndPhoneUseCase: DefaultActivityTextAndCallDetailUseCase,
    private val activityRepository: ActivityRepository,
    setConversationReadStatusUseCase: DefaultSetConversationReadStatusUseCase,
    private val contactRepository: ContactRepository,
    private val savedStateHandle: SavedStateHandle,
    oneTimeActionPreferences: DefaultOneTimeActionPreferences,
    private val navigator: Navigator,
    private val checkFeatureFlagUseCase: CheckFeatureFlagUseCase,
    analyticsManager: AnalyticsManager
) : ViewModel(), ActivityTextAndCallDetailAction, ActivityTextAttachmentActions, ActivityTextAndCallDetailState {
    private val textAndPhoneUseCase: ActivityTextAndCallDetailUseCase = textAndPhoneUseCase
    private val setConversationReadStatusUseCase: SetConversationReadStatusUseCase = setConversationReadStatusUseCase
    private val oneTimeActionPreferences: OneTimeActionPreferences = oneTimeActionPreferences

    /**
     * These navigation arguments are required. If any is missing, constructing the view model
     * throws.
     */
    private val identityId: Long = savedStateHandle["identity_id"] ?: error("Required value was null.")
    private val activityId: ActivityId = savedStateHandle["activity_id"] ?: error("Required value was null.")
    private val shouldRefreshActivityList: Boolean = savedStateHandle["should_refresh_data"] ?: error("Required value was null.")
    private val conversationOrEmailThreadId: String = savedStateHandle["conversation_or_email_thread_id"] ?: error("Required value was null.")

    // A flow representing the list of contacts
    private val contactsFlow: StateFlow<List<ContactUiState>> = contactRepository
        .observeContactById(identityId = identityId)
        .map { it?.map { it.toContactUiState() } ?: listOf() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    // A flow representing the loading state
    private val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    // A flow representing the message we want to send
    private val messageComposeText: StateFlow<String> = savedStateHandle.getStateFlow("message_compose_text", "")

    // Saved scroll state of the selected activity in the conversation thread
    private val scrolledToSelectedActivityId: StateFlow<Boolean> = savedStateHandle.getStateFlow("scrolled_to_selected_activity_id", true)

    private val messageEvents: UiEventsFlow<String> = UiEventsFlow()

    // A flow of events used to scroll to a specific index in the list
    private val scrollToIndexEvents: UiEventsFlow<Int> = UiEventsFlow()

    private val isSending: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val errorEvents: UiEventsFlow<RequestError> = UiEventsFlow()
    private val unitEvents: UiEventsFlow<Unit> = UiEventsFlow()
    private val bottomSheetEvents: UiEventsFlow<DefaultBottomSheet> = UiEventsFlow()
    private val pendingFileUploads: MutableStateFlow<List<FileToUpload>> = MutableStateFlow(listOf())
    private val pendingFileUploadsState: StateFlow<List<FileToUpload>> = pendingFileUploads.asStateFlow()
    private val _galleryThumbnails: MutableStateFlow<List<MediaThumbnailFromGallery>> = MutableStateFlow(emptyList())
    private val galleryThumbnailsState: StateFlow<List<MediaThumbnailFromGallery>> =
        _galleryThumbnails.asStateFlow().stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())
    private val enableSend: StateFlow<Boolean> = combine(
            pendingFileUploads,
            messageComposeText
        ) { files, text ->
            // Sending needs text or attachments, and no upload may still be running
            (text.isNotBlank() || files.isNotEmpty()) && files.none { it.isUploading }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)
    private val uploadErrorEvents: UiEventsFlow<RequestError> = UiEventsFlow()
    private val isProcessingAction: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * The loader is tied to viewModelScope, so its work ends when the view model is cleared.
     */
    private val activityPageLoader: CachingPageLoader<ActivityInfo> = activityRepository.getActivityPageLoader(
        conversationOrEmailThreadId,
        shouldRefreshActivityList,
        viewModelScope
    )
    /**
     * Rebuilds the screen state whenever the page loader, the scroll flag, the cloak or its
     * contacts change. On a loading error, the locally stored activities for this conversation are
     * used instead.
     */
    private val activityUiState: StateFlow<ActivityTextAndPhoneUiState> = combine(
            (activityPageLoader as TimeBasedPageLoader<ActivityInfo>).resourceState.onLoadingError {
                // Fall back to the activities stored locally for this conversation
                activityRepository.observeLocalAllActivityList(conversationOrEmailThreadId).first() ?: listOf()
            },
            scrolledToSelectedActivityId,
            identityRepository.observeCloak(identityId),
            contactsFlow
        ) { resourceState, scrolledToPos, cloak, contacts ->
            if (cloak == null) return@combine ActivityTextAndPhoneUiState.empty

            // Only the first contact of the identity is used for this conversation.
            val currentIdentity = contacts.firstOrNull()

            val contactPhoneNumber = currentIdentity?.phoneNumber
            val contactName = currentIdentity?.displayName

            when (resourceState) {
                is Resource.Loading -> ActivityTextAndPhoneUiState.empty
                is Resource.Success -> {
                    val listData = resourceState.data
                    // Loaded data is not shown until a contact exists. Until then the empty state
                    // is kept.
                    if (currentIdentity == null) {
                        return@combine ActivityTextAndPhoneUiState.empty
                    }
                    // The list scrolls to the first item only while the saved scroll flag is
                    // false.
                    ActivityTextAndPhoneUiState(
                        sections = listData?.mapTextAndPhoneActivity().orEmpty(),
                        isScrollingToFirstItem = !scrolledToPos,
                        identityName = cloak.name.value,
                        isSupportCloak = cloak.isSupportCloak,
                        contact = currentIdentity,
                        contactUiState = currentIdentity,
                        hasLoaded = true,
                        identityPhone = contactPhoneNumber ?: "",
                        identityContact = contactName ?: "",
                        isFirstPageLoaded = false,
                        conversationID = conversationOrEmailThreadId
                    )
                }
                is Resource.Error -> ActivityTextAndPhoneUiState(
                    error = RequestError.throwableToRequestErrorInstance(resourceState.error),
                    hasLoaded = true,
                    contact = currentIdentity,
                    contactUiState = currentIdentity,
                    isSupportCloak = cloak.isSupportCloak,
                    isFirstPageLoaded = false
                )
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), ActivityTextAndPhoneUiState.empty)

    override val playbackEvents: UiEventsFlow<Int>
        get() = scrollToIndexEvents

    /**
     * Stores false in the saved state, so the flag survives process recreation.
     */
    override fun onBackClick() {
        savedStateHandle["scrolled_to_selected_activity_id"] = false
    }

    override fun onCallClick() {
        val displayName = uiState.value.contactUiState?.displayName ?: return
        val phoneNumber = displayName
        navigator.navigateExternal(ExternalDestination.SmsClient(phoneNumber))
    }

    override val mediaThumbnails: StateFlow<List<MediaThumbnailFromGallery>>
        get() = galleryThumbnailsState

    override fun openCamera(context: Context) {
        val imagesToUpload = _galleryThumbnails.value.filter { it.isSelected }
        selectedFilesToUpload(context, imagesToUpload.map { it.uri })
    }

    /**
     * Asks the server for an upload target for each file not yet uploaded, then starts the
     * uploads. On failure it retries itself: attempt 0 waits 3000 ms, attempt 4 waits 7000 ms, and
     * a failure at attempt 5 ends the retries. Starting from 0, that is at most six requests. Does
     * nothing when no uploads are pending.
     */
    private suspend fun fetchFileUploadS3Urls(context: Context, attempt: Int) {
        if (pendingFileUploads.value.isEmpty()) return

        // Extract filenames for files that haven't been uploaded yet
        val filenames = pendingFileUploads.value
            .filter { !it.isUploaded }
            .map { it.fileName }

        // Fetch S3 URLs from the repository
        activityRepository.restoreActivities(filenames = filenames)
            .onSuccess { response ->
                // Update the state flow safely using compareAndSet
                pendingFileUploads.update { currentUploads ->
                    currentUploads.map { fileToUpload ->
                        val matchedUpload = response.firstOrNull { it.filename == fileToUpload.fileName }

                        // Only files named in the response get a URL and key. Any other file keeps
                        // its upload spinner only while it is still not uploaded.
                        if (matchedUpload != null) {
                            // Update with server-provided data
                            fileToUpload.copy(
                                s3Url = matchedUpload.url,
                                key = matchedUpload.key,
                                isUploading = true,
                                failedToUpload = false
                            )
                        } else {
                            // No S3 URL was returned for this file
                            fileToUpload.copy(
                                isUploading = !fileToUpload.isUploaded
                            )
                        }
                    }
                }

                // Start upload process for pending files
                if (pendingFileUploads.value.isNotEmpty()) {
                    // Each file is uploaded in its own coroutine, so one slow or failing file does
                    // not hold up the others.
                    pendingFileUploads.value
                        .filter { !it.isUploaded }
                        .forEach { fileToUpload ->
                            uploadFileToS3(context = context, fileToUpload = fileToUpload, retryCount = 0)
                        }
                }
            }
            .onFailure { error ->
                // Log the error
                Ie.a_2.a.d(error)
                // Handle retry logic
                if (attempt != 5) {
                    // Wait before retrying
                    delay(attempt * 1000 + 3000L)
                    // Retry the request
                    fetchFileUploadS3Urls(context = context, attempt = attempt + 1)
                } else {
                    // Max retries reached, mark all pending uploads as failed
                    pendingFileUploads.update {
                        // After the last retry, every pending file is marked failed, including
                        // files that had already finished uploading.
                        pendingFileUploads.value.map {
                            it.copy(isUploading = false, failedToUpload = true)
                        }
                    }

                    // Notify that upload failed
                    errorEvents.emit(RequestError.throwableToRequestErrorInstance(error))
                }
            }
    }

    private fun uploadFileToS3(context: Context, fileToUpload: FileToUpload, retryCount: Int) {
        viewModelScope.launch {
            val isUploaded = textAndPhoneUseCase.uploadFileToS3(
                context = context,
                fileToUpload = fileToUpload,
                retryCount = retryCount
            )
            // Changes only the entry with the same fileId, so edits other coroutines made to the
            // list meanwhile are kept.
            pendingFileUploads.update { currentUploads ->
                currentUploads.map {
                    if (it.fileId == fileToUpload.fileId) {
                        it.copy(isUploading = false, isUploaded = isUploaded, failedToUpload = !isUploaded)
                    } else {
                        it
                    }
                }
            }
        }
    }

    override fun onFailedAttachmentClick(context: Context) {
        viewModelScope.launch {
            // Retry the attachments that failed to upload
            pendingFileUploads.update { currentUploads ->
                currentUploads.map {
                    // Failed files go back to uploading before the URLs are requested again from
                    // attempt 0.
                    if (it.failedToUpload) it.copy(isUploading = true, failedToUpload = false) else it
                }
            }
            fetchFileUploadS3Urls(context = context, attempt = 0)
        }
    }

    override fun selectedFilesToUpload(context: Context, selectedFiles: List<Uri>) {
        // An empty selection starts no coroutine and no server request.
        if (selectedFiles.isEmpty()) return

        viewModelScope.launch {
            // Safely update the pending file uploads list
            pendingFileUploads.update { currentList ->
                currentList + selectedFiles.mapIndexed { index, uri ->
                    val fileId = currentList.size + index + 1
                    FileToUpload(
                        fileId = fileId,
                        fileName = uri.lastPathSegment ?: uri.toString(),
                        filePath = uri.toString(),
                        isUploading = true,
                        contentType = context.contentResolver.getType(uri) ?: ""
                    )
                }
            }

            // Start upload process only for new files
            fetchFileUploadS3Urls(context = context, attempt = 0)
        }
    }

    /**
     * Support cloaks have no identity detail screen to open from here.
     */
    override fun onDeleteClick() {
        val isSupportCloak = activityUiState.value.isSupportCloak
        if (!isSupportCloak) {
            navigator.navigate(IdentityDestination.Detail(identityId, CloakDetailFromSource.ActivityDetail, false))
        }
    }

    override fun onMediaPickerClick() {
        val sheet = DeleteChatBottomSheet(conversationId = activityUiState.value.conversationID)
        bottomSheetEvents.tryEmit(sheet)
    }

    override fun onMessageTextChanged(newInput: String) {
        savedStateHandle["message_compose_text"] = newInput
    }

    override fun onAttachClick() {
        activityUiState.value.contactUiState?.let {
            val messageMenu = TextAndCallMenuOptionsBottomSheet(it.combinedLabel, it.contactType, activityUiState.value.identityName, it.contactId, activityUiState.value.conversationID)
            bottomSheetEvents.tryEmit(messageMenu)
        }
    }

    override val uiEvents: UiEventsFlow<Unit>
        get() = unitEvents

    override fun sendMessage() {
        viewModelScope.launch {
            val activityMessageReply = ActivityMessageReply(
                text = messageComposeText.value.trim(),
                attachments = pendingFileUploads.value.filter { !it.failedToUpload }
                    .map {
                        AttachmentPayload(
                            filename = it.fileName,
                            contentType = it.contentType,
                            key = it.key
                        )
                    }
            )
            isSending.value = true
            // The reply is attached to the last item of the last loaded section. With no sections
            // loaded, it falls back to the activity this screen was opened for.
            val replyActivityId = if (activityUiState.value.sections.isNotEmpty()) {
                activityUiState.value.sections.last().items.last().id
            } else {
                activityId
            }
            activityRepository.sendMessageReply(
                activityId = replyActivityId,
                reply = activityMessageReply
            ).onSuccess {
                // The draft, attachments and gallery selection are cleared only on success, so a
                // failed send keeps them for another try.
                savedStateHandle["message_compose_text"] = ""
                isSending.value = false
                pendingFileUploads.update { emptyList() }
                _galleryThumbnails.update { emptyList() }
            }
                .onFailure {
                    isSending.value = false
                    errorEvents.emit(RequestError.throwableToRequestErrorInstance(it))
                }
        }
    }

    override fun removeAttachmentAt(index: Int) {
        // Safely update the pending file uploads list
        pendingFileUploads.update {
            // The argument is compared with fileId, not used as a list position. If nothing
            // matches, removing null leaves the list unchanged.
            val itemToRemove = pendingFileUploads.value.firstOrNull { fileToUpload -> fileToUpload.fileId == index }
            pendingFileUploads.value.toMutableList().apply {
                remove(element = itemToRemove)
            }.toList()
        }
    }

    override fun sendMedia(mediaList: List<MessageAttachment>) {
        val image = mediaList.filter { it.type == AttachmentType.IMAGE || it.type == AttachmentType.GIF }
        // Only images and GIFs are considered. Exactly one opens the single-file viewer; any other
        // count opens the media listing.
        if (image.size == 1) {
            val item = image.first()
            navigator.navigate(
                Destination.MoveToFileViewer(
                    FileToView(
                        name = S3UrlHelpers.extractFileName(url = item.url),
                        path = item.url,
                        updated = "",
                        type = item.type
                    )
                )
            )
        } else {
            navigator.navigate(Destination.MoveToMediaListingViewer(
                mediaList = image.map {
                    it.url
                }
            ))
        }
    }

    override fun onRetryClick() {
        navigator.navigateBack(null)
    }

    override fun onBlockClick(contactId: ContactId) {
        viewModelScope.launch {
            isProcessingAction.value = true
            // Blocked contacts are also reported as spam. The processing flag is cleared whether
            // the call succeeds or fails.
            contactRepository.blockContacts(listOf(contactId), isSpam = true).onFailure {
                errorEvents.emit(RequestError.throwableToRequestErrorInstance(it))
            }
            isProcessingAction.value = false
        }
    }

    override fun clearAttachments() {
        bottomSheetEvents.tryEmit(UploadAttachmentsBottomSheet)
    }

    /**
     * Keeps gallery selection order numbered from 1. A newly selected item gets count + 1.
     * Deselecting shifts every later selection down by one: with positions 1, 2 and 3, deselecting
     * 2 turns 3 into 2.
     */
    override fun onMediaPermission(context: Context, mediaId: Int, isGranted: Boolean) {
        val item = _galleryThumbnails.value.firstOrNull { it.id == mediaId }
        val updatedSelectionPosition = if (isGranted) {
            _galleryThumbnails.value.count { it.isSelected } + 1
        } else {
            item?.selectionPosition ?: 0
        }
        val updatedThumbnails = _galleryThumbnails.value.map { item ->
            when {
                mediaId == item.id -> item.copy(isSelected = isGranted, selectionPosition = if (isGranted) updatedSelectionPosition else 0)

                item.isSelected && item.selectionPosition > updatedSelectionPosition -> item.copy(selectionPosition = item.selectionPosition - 1)

                else -> item
            }
        }
        // Atomically update the shared list
        var done = false
        // Retries until the compare-and-set succeeds. The list it writes was computed before the
        // loop.
        while (!done) {
            val current = _galleryThumbnails.value
            val updated = updatedThumbnails // already computed above
            done = _galleryThumbnails.compareAndSet(current, updated)
        }
    }

    override val filesToUpload: StateFlow<List<FileToUpload>>
        get() = pendingFileUploadsState

    override val uiState: StateFlow<ActivityTextAndPhoneUiState>
        get() = activityUiState

    override fun onVoicemailPlayClick() {
        val state = uiState.value
        if (!state.isSupportCloak) {
            val contactUiState = state.contactUiState
            val contact = contactUiState?.contact
            if (contact != null) {
                // Pending contacts do not open contact details.
                when (contact.status) {
                    ContactStatus.PENDING -> {
                        // disabled state
                    }

                    else -> {
                        navigator.navigate(Destination.ContactDetails(contact.contactId))
                    }
                }
            }
        }
    }

    override fun loadMediaStoreImages(context: Context) {
        viewModelScope.launch {
            _galleryThumbnails.value = textAndPhoneUseCase.loadMediaStoreImages(context = context)
        }
    }

    override val contactName: StateFlow<String>
        get() = messageComposeText

    override val sheetState: MutableStateFlow<Boolean>
        get() = isSending

    override fun onBottomOfListReached() {
        viewModelScope.launch {
            activityPageLoader.loadNextPage()
        }
    }

    override val isSendEnabled: StateFlow<Boolean>
        get() = enableSend

    override fun onAttachmentOpen(type: AttachmentType, url: String) {
        navigator.navigate(
            Destination.MoveToFileViewer(
                FileToView(
                    name = S3UrlHelpers.extractFileName(url),
                    path = url,
                    updated = "",
                    type = type
                )
            )
        )
    }

    override fun addAttachment(uri: Uri, fileName: String, type: AttachmentType) {
        val file = FileToView(
            name = fileName,
            path = uri.toString(),
            type = type
        )
        navigator.navigate(Destination.MoveToFileViewer(file = file))
    }

    override fun onCallBackClick() {
        val displayName = activityUiState.value.contactUiState?.displayName ?: return
        val phoneNumber = displayName
        navigator.navigateExternal(ExternalDestination.PhoneCallClient(phoneNumber))
    }

    override fun onApproveClick(contactId: ContactId) {
        viewModelScope.launch {
            isProcessingAction.value = true
            contactRepository.setContactFavorite(
                contactId = contactId,
                isFavorite = true
            ).onSuccess {
                // The numbers explanation appears only until the one-time action is marked
                // completed.
                if (oneTimeActionPreferences.isActionCompleted().not()) {
                    // Show the cloaked numbers explanation if it hasn't been completed yet
                    navigator.navigate(
                        Destination.CloakedNumbersExplanation(0)
                    )
                }
            }.onFailure {
                errorEvents.emit(RequestError.throwableToRequestErrorInstance(it))
            }
            // The processing flag is cleared on both success and failure.
            isProcessingAction.value = false
        }
    }

    /**
     * Marking the conversation read and loading its details run in separate coroutines, so neither
     * waits for the other. The screen view is tracked once per view model.
     */
    init
    {
        // Mark the conversation as read
        viewModelScope.launch {
            setConversationReadStatusUseCase.setReadStatus(true, conversationOrEmailThreadId, identityId)
        }
        // Load the details of this conversation
        viewModelScope.launch {
            textAndPhoneUseCase.loadDetails(identityId = identityId, conversationId = conversationOrEmailThreadId)
        }
        analyticsManager.track(event = InboxEvent.PhoneConversationDetailScreen)
    }
}
