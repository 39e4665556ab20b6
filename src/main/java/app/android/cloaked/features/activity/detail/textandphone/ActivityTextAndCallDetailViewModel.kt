/*
 * Drives the detail screen of one text-and-call conversation. It reads the identity, activity and
 * thread IDs from SavedStateHandle and pages the thread's activities through a CachingPageLoader.
 * It then combines those activities with the identity and its stored contacts into one
 * ActivityTextAndPhoneUiState. A reply draft keeps its text in SavedStateHandle and its
 * attachments in pendingFileUploads. fetchFileUploadS3Urls requests upload URLs for those
 * attachments and starts the uploads, and onSendClick posts the trimmed text with the attachment
 * keys as a reply to the newest activity. Contact actions block or approve through
 * ContactRepository, and other clicks become navigator calls, bottom sheet events or error events.
 */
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
import app.android.cloaked.domain.entities.PhoneContact
import app.android.cloaked.features.contacts.phone.CloakedNumbersExplanationFromSource
import app.android.cloaked.features.identity.components.toThumbnailUiModel
import app.android.cloaked.features.activity.detail.ActivityItemScrollState
import app.android.cloaked.utils.featureflags.FeatureFlag
import kotlinx.coroutines.async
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
import timber.log.Timber
import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.activity.ActivityRepository
import app.android.cloaked.repository.base.CachingPageLoader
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

/**
 * Serves the screen through three interfaces at once, so the UI reaches it only through the
 * overrides below. These expose the private flows read-only, apart from sheetState, and run each
 * suspending action as a coroutine in viewModelScope, which ends when the ViewModel is cleared.
 */
@HiltViewModel
class ActivityTextAndCallDetailViewModel @Inject constructor(
    identityRepository: IdentitiesRepository,
    textAndPhoneUseCase: DefaultActivityTextAndCallDetailUseCase,
    internal val activityRepository: ActivityRepository,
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
     * The four navigation arguments are read once, at construction. A missing key makes error()
     * throw IllegalStateException, so the screen must always be opened with all four of them.
     */
    private val identityId: Long = savedStateHandle["identity_id"] ?: error("Required value was null.")
    private val activityId: ActivityId = savedStateHandle["activity_id"] ?: error("Required value was null.")
    private val shouldRefreshActivityList: Boolean = savedStateHandle["should_refresh_data"] ?: error("Required value was null.")
    private val conversationOrEmailThreadId: String = savedStateHandle["conversation_or_email_thread_id"] ?: error("Required value was null.")

    // A flow representing the list of contacts
    private val contactsFlow: StateFlow<List<ContactUiState>> = contactRepository
        .observeContactById(identityId = identityId)
        .map { contacts -> contacts.map { ContactUiState(contact = it, allowBlock = true) } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Starts the feature flag check as soon as the ViewModel is built. Every UI state emission
     * awaits it, so the first emission waits for the check to finish, and later ones get the
     * stored result at once.
     */
    private val showStarOption = viewModelScope.async {
        checkFeatureFlagUseCase.isFeatureAvailable(FeatureFlag.ActivityStar)
    }

    // A flow representing the loading state
    internal val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    // A flow representing the message we want to send
    private val messageComposeText: StateFlow<String> = savedStateHandle.getStateFlow("message_compose_text", "")

    // Saved scroll state of the selected activity in the conversation thread
    private val scrolledToSelectedActivityId: StateFlow<Boolean> = savedStateHandle.getStateFlow("scrolled_to_selected_activity_id", false)

    internal val messageEvents: UiEventsFlow<String> = UiEventsFlow()

    // A flow of events used to scroll to a specific index in the list
    internal val scrollToIndexEvents: UiEventsFlow<Int> = UiEventsFlow()

    /**
     * True only while sendMessageReply is in flight. It is exposed to the UI as sheetState.
     */
    private val isSending: MutableStateFlow<Boolean> = MutableStateFlow(false)
    internal val errorEvents: UiEventsFlow<RequestError> = UiEventsFlow()
    private val unitEvents: UiEventsFlow<Unit> = UiEventsFlow()
    internal val bottomSheetEvents: UiEventsFlow<DefaultBottomSheet> = UiEventsFlow()
    /**
     * Attachments for the next reply. fetchFileUploadS3Urls fills in their URLs, keys and upload
     * flags, removeAttachmentAt drops entries, and a successful send empties the list.
     */
    internal val pendingFileUploads: MutableStateFlow<List<FileToUpload>> = MutableStateFlow(listOf())
    private val pendingFileUploadsState: StateFlow<List<FileToUpload>> = pendingFileUploads.asStateFlow()
    /**
     * Gallery thumbnails with their selection flags and positions. onMediaPermission updates them,
     * openCamera reads the selected ones, and a successful send clears them.
     */
    internal val _galleryThumbnails: MutableStateFlow<List<MediaThumbnailFromGallery>> = MutableStateFlow(emptyList())
    private val galleryThumbnailsState: StateFlow<List<MediaThumbnailFromGallery>> =
        _galleryThumbnails.asStateFlow().stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())
    /**
     * Example: blank text with one finished attachment gives true, while the text "hi" alongside
     * an attachment still uploading gives false. The value is only kept current while someone
     * collects it, and it starts as false.
     */
    private val enableSend: StateFlow<Boolean> = combine(
            pendingFileUploads,
            messageComposeText
        ) { files, text ->
            // Sending needs text or attachments, and no upload may still be running
            (text.isNotBlank() || files.isNotEmpty()) && files.none { it.isUploading }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)
    internal val uploadErrorEvents: UiEventsFlow<RequestError> = UiEventsFlow()
    /**
     * Raised for the length of a block or approve call and lowered once the repository call
     * returns.
     */
    private val isProcessingAction: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Must be declared before activityUiState. Property initializers run top to bottom, and that
     * combine reads this loader's data while the ViewModel is being built.
     */
    private val activityPageLoader: CachingPageLoader<List<ActivityInfo>> = activityRepository.createEmailPageLoader(
        conversationOrEmailThreadId,
        shouldRefreshActivityList,
        viewModelScope
    )
    /**
     * Rebuilds the whole screen state whenever a page load, the saved scroll flag, the identity or
     * its contacts change. Load errors are also pushed to errorEvents through onLoadingError. The
     * state is only computed while collected, and it starts from
     * ActivityTextAndPhoneUiState.empty.
     */
    private val activityUiState: StateFlow<ActivityTextAndPhoneUiState> = combine(
            activityPageLoader.data.onLoadingError {
                errorEvents.emit(it)
            },
            scrolledToSelectedActivityId,
            identityRepository.observeCloak(identityId),
            contactsFlow
        ) { resourceState, scrolledToPos, cloak, contacts ->
            val activities = resourceState.data.orEmpty()
            // The conversation's contact is the first activity's contact, with its current status
            // from the identity's stored contacts when it is among them.
            val activityContact = activities.firstNotNullOfOrNull { it.contact }
            // Prefers the entry from contactsFlow with the same contactId and otherwise wraps the
            // activity's own contact. It stays null when no loaded activity has a contact.
            val currentContact = activityContact?.let { contact ->
                contacts.firstOrNull { it.contactId == contact.contactId }
                    ?: ContactUiState(contact = contact, allowBlock = true)
            }
            val sections = textAndPhoneUseCase.groupIntoSections(activities)

            // Flat index of the selected activity: every section adds one header row.
            var index = 0
            // Example: with sections of 3 and 2 items, and the selected activity second in the
            // second section, the first pass adds 3 + 1, so index is 4. selectedIndex then becomes
            // 4 + 1 = 5. It stays -1 when the activity is not on a loaded page, which turns
            // scrolling off below.
            var selectedIndex = -1
            for (section in sections) {
                val position = section.items.indexOfFirst { it.activityId == activityId }
                if (position >= 0) {
                    selectedIndex = index + position
                    break
                }
                index += section.items.size + 1
            }

            // isLoading is true only before any activity has arrived, so loading later pages keeps
            // the list on screen. isStarred follows the first activity alone.
            ActivityTextAndPhoneUiState(
                isLoading = resourceState is Resource.Loading && activities.isEmpty(),
                identityID = cloak.id,
                // Support conversations run on the protected support identity.
                isSupportCloak = cloak.isProtected,
                identityName = cloak.name,
                conversationID = conversationOrEmailThreadId,
                identityLogo = cloak.toThumbnailUiModel(),
                result = sections,
                contactUiState = currentContact,
                isStarred = activities.firstOrNull()?.isStarred ?: false,
                showStarOption = showStarOption.await(),
                // The list scrolls to the selected activity only while the saved scroll flag is
                // false.
                scrollState = ActivityItemScrollState(
                    shouldScroll = !scrolledToPos && selectedIndex >= 0,
                    scrollPosition = selectedIndex,
                ),
            )
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), ActivityTextAndPhoneUiState.empty)

    /**
     * Scroll-to-index events reach the UI through this property.
     */
    override val playbackEvents: UiEventsFlow<Int>
        get() = scrollToIndexEvents

    /**
     * Writing false feeds scrolledToSelectedActivityId, so activityUiState again asks to scroll
     * whenever the selected activity is found.
     */
    override fun onBackClick() {
        savedStateHandle["scrolled_to_selected_activity_id"] = false
        navigator.navigateBack(null)
    }

    // The options sheet's Close: the sheet closes itself and the conversation stays open.
    override fun onCloseClick() = Unit

    /**
     * Does nothing unless the current contact is a PhoneContact with an originalPhone. That number
     * is then opened in the SMS client.
     */
    override fun onCallClick() {
        val phoneNumber = (uiState.value.contactUiState?.contact as? PhoneContact)?.originalPhone ?: return
        navigator.navigateExternal(ExternalDestination.SmsClient(phoneNumber))
    }

    override val mediaThumbnails: StateFlow<List<MediaThumbnailFromGallery>>
        get() = galleryThumbnailsState

    /**
     * Hands the URIs of the selected gallery thumbnails to onFilesSelected, which returns at once
     * when none are selected.
     */
    override fun openCamera(context: Context) {
        val imagesToUpload = _galleryThumbnails.value.filter { it.isSelected }
        onFilesSelected(context, imagesToUpload.map { it.uri })
    }

    /**
     * Returns at once when nothing is queued. Otherwise it asks the repository for upload URLs for
     * every file not yet uploaded. On success it stores each URL and key and then launches one
     * upload per pending file.
     */
    internal suspend fun fetchFileUploadS3Urls(context: Context, attempt: Int) {
        if (pendingFileUploads.value.isEmpty()) return

        // Extract filenames for files that haven't been uploaded yet
        val filenames = pendingFileUploads.value
            .filter { !it.isUploaded }
            .map { it.fileName }

        // Fetch S3 URLs from the repository
        activityRepository.requestMediaUploadUrls(filenames)
            .onSuccess { response ->
                // Update the state flow safely using compareAndSet
                pendingFileUploads.update { currentUploads ->
                    currentUploads.map { fileToUpload ->
                        val matchedUpload = response.firstOrNull { it.filename == fileToUpload.fileName }

                        // Files are matched to the response by filename only. Two queued files
                        // with the same name therefore both take the first matching URL and key.
                        // Files with no match are flagged as uploading unless they are already
                        // uploaded.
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
                    // Reads the list after the update, so each launched upload carries its new
                    // s3Url and key. Each upload runs in its own viewModelScope coroutine, so the
                    // uploads run side by side and stop when the ViewModel is cleared.
                    pendingFileUploads.value
                        .filter { !it.isUploaded }
                        .forEach { fileToUpload ->
                            viewModelScope.launch {
                                uploadFileToS3(context = context, fileToUpload = fileToUpload, index = 0)
                            }
                        }
                }
            }
            .onFailure { error ->
                // Log the error
                Timber.d(error)
                // Handle retry logic
                if (attempt != 5) {
                    // Wait before retrying
                    delay(attempt * 1000 + 3000L)
                    // Retry the request
                    fetchFileUploadS3Urls(context = context, attempt = attempt + 1)
                } else {
                    // Max retries reached, mark all pending uploads as failed
                    pendingFileUploads.update {
                        // Reached only when a request fails with attempt equal to 5. Before that,
                        // each failure waits attempt × 1000 + 3000 ms and calls this method again
                        // with attempt + 1. Starting from 0, that gives waits of 3, 4, 5, 6 and 7
                        // seconds and six requests in all. Every entry in the list, uploaded or
                        // not, is then marked as failed.
                        pendingFileUploads.value.map {
                            it.copy(isUploading = false, failedToUpload = true)
                        }
                    }

                    // Notify that upload failed
                    errorEvents.emit(RequestError.throwableToRequestErrorInstance(error))
                }
            }
    }

    /**
     * Failed uploads are requested again, from attempt 0.
     */
    fun onFailedAttachmentClick(context: Context) {
        // retryFailedUploads suspends, so it runs in viewModelScope and stops if the ViewModel is
        // cleared.
        viewModelScope.launch {
            retryFailedUploads(context)
        }
    }

    /**
     * An empty selection returns before any coroutine starts. Otherwise selectedFilesToUpload runs
     * in viewModelScope with the chosen URIs.
     */
    override fun onFilesSelected(context: Context, selectedFiles: List<Uri>) {
        if (selectedFiles.isEmpty()) return

        viewModelScope.launch {
            selectedFilesToUpload(selectedFiles, context)
        }
    }

    /**
     * Opens the identity detail screen with the ActivityDetail source. For the protected support
     * identity nothing happens.
     */
    override fun onDeleteClick() {
        val isSupportCloak = activityUiState.value.isSupportCloak
        if (!isSupportCloak) {
            navigator.navigate(IdentityDestination.Detail(identityId, CloakDetailFromSource.ActivityDetail, false))
        }
    }

    /**
     * Offers a DeleteChatBottomSheet for the conversation ID held in the current UI state.
     */
    override fun onMediaPickerClick() {
        val sheet = DeleteChatBottomSheet(conversationID = activityUiState.value.conversationID)
        bottomSheetEvents.offerSucceeded(sheet)
    }

    /**
     * Stored through SavedStateHandle, so the draft survives process recreation. It comes back
     * through messageComposeText, which drives enableSend.
     */
    override fun onMessageTextChanged(newInput: String) {
        savedStateHandle["message_compose_text"] = newInput
    }

    /**
     * Does nothing until a contact is known. The menu sheet gets the contact's name, whether it is
     * blocked, the identity name and both IDs.
     */
    override fun onAttachClick() {
        activityUiState.value.contactUiState?.let {
            val messageMenu = TextAndCallMenuOptionsBottomSheet(
                it.displayName,
                it.contact.status == ContactStatus.BLOCKED,
                activityUiState.value.identityName,
                it.contactId,
                activityUiState.value.conversationID,
            )
            bottomSheetEvents.offerSucceeded(messageMenu)
        }
    }

    override val uiEvents: UiEventsFlow<Unit>
        get() = unitEvents

    /**
     * Sends the trimmed draft text together with every attachment not marked as failed, each one
     * sent as its filename, content type and key.
     */
    override fun onSendClick() {
        viewModelScope.launch {
            val activityMessageReply = ActivityMessageReply(
                rawText = messageComposeText.value.trim(),
                media = pendingFileUploads.value.filter { !it.failedToUpload }
                    .map {
                        AttachmentPayload(
                            filename = it.fileName,
                            contentType = it.contentType,
                            key = it.key
                        )
                    }
            )
            isSending.value = true
            // Replies to the last item of the last section, which is the newest loaded activity.
            // It falls back to the screen's own activityId before any section has loaded.
            val replyActivityId = if (activityUiState.value.result.isNotEmpty()) {
                activityUiState.value.result.last().items.last().activityId
            } else {
                activityId
            }
            activityRepository.sendMessageReply(
                id = replyActivityId.value,
                reply = activityMessageReply
            ).onSuccess {
                // Clearing the saved draft also resets messageComposeText. Together with the
                // emptied upload list, this makes enableSend false.
                savedStateHandle["message_compose_text"] = ""
                isSending.value = false
                pendingFileUploads.update { emptyList() }
                _galleryThumbnails.update { emptyList() }
                // The list scrolls back to the newest entry, the sent message.
                unitEvents.offerSucceeded(Unit)
            }
                .onFailure {
                    // On failure, the draft text and attachments are kept, so the user can send
                    // again.
                    isSending.value = false
                    errorEvents.emit(RequestError.throwableToRequestErrorInstance(it))
                }
        }
    }

    /**
     * Removes the first entry whose id equals the argument. When no id matches, the list is left
     * as it is.
     */
    override fun removeAttachmentAt(index: Int) {
        // Safely update the pending file uploads list
        pendingFileUploads.update {
            val itemToRemove = pendingFileUploads.value.firstOrNull { fileToUpload -> fileToUpload.id == index }
            pendingFileUploads.value.toMutableList().apply {
                remove(element = itemToRemove)
            }.toList()
        }
    }

    /**
     * Only images and GIFs are considered. Exactly one opens the file viewer, with its name taken
     * from its URL. Zero or several go to the media listing viewer with their URLs, which is an
     * empty list when there are none.
     */
    override fun sendMedia(mediaList: List<MessageAttachment>) {
        val image = mediaList.filter { it.type == AttachmentType.IMAGE || it.type == AttachmentType.GIF }
        if (image.size == 1) {
            val item = image.first()
            navigator.navigate(
                Destination.MoveToFileViewer(
                    FileToView(
                        fileName = S3UrlHelpers.extractFileName(url = item.url),
                        url = item.url,
                        fileType = item.type
                    )
                )
            )
        } else {
            navigator.navigate(Destination.MoveToMediaListingViewer(
                mediaUrls = image.map {
                    it.url
                }
            ))
        }
    }

    /**
     * Reloads the thread from the page loader. The new data reaches the UI through
     * activityUiState.
     */
    override fun onRetryClick() {
        viewModelScope.launch {
            activityPageLoader.refresh()
        }
    }

    /**
     * Passes blockLocallyFirst as true. A failure is turned into a RequestError on errorEvents.
     */
    override fun onBlock(contactId: ContactId) {
        viewModelScope.launch {
            isProcessingAction.value = true
            // The processing flag is cleared whether the call succeeds or fails.
            contactRepository.blockContacts(listOf(contactId), blockLocallyFirst = true).onFailure {
                errorEvents.emit(RequestError.throwableToRequestErrorInstance(it))
            }
            isProcessingAction.value = false
        }
    }

    /**
     * Offers the same upload-attachments sheet instance as openFilePicker. The pending upload list
     * is not touched here.
     */
    override fun clearAttachments() {
        bottomSheetEvents.offerSucceeded(UploadAttachmentsBottomSheet.instance)
    }

    /**
     * Keeps selection positions numbered without gaps. Example: with A, B and C selected at
     * positions 1, 2 and 3, revoking A gives A position 0 and shifts B to 1 and C to 2. Granting a
     * fourth item gives it position 4, and no other item moves.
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

                // Only items positioned after the changed one move up by one. On a grant none do,
                // because the new position is the highest.
                item.isSelected && item.selectionPosition > updatedSelectionPosition -> item.copy(selectionPosition = item.selectionPosition - 1)

                else -> item
            }
        }
        // Atomically update the shared list
        var done = false
        // Writes the list computed above with compareAndSet, trying again until the flow accepts
        // it.
        while (!done) {
            val current = _galleryThumbnails.value
            val updated = updatedThumbnails // already computed above
            done = _galleryThumbnails.compareAndSet(current, updated)
        }
    }

    /**
     * Read-only view of pendingFileUploads for the UI.
     */
    override val filesToUpload: StateFlow<List<FileToUpload>>
        get() = pendingFileUploadsState

    override val uiState: StateFlow<ActivityTextAndPhoneUiState>
        get() = activityUiState

    /**
     * Opens the contact details screen only for a non-support identity with a known contact whose
     * status is not UNKNOWN.
     */
    override fun onVoicemailPlayClick() {
        val state = uiState.value
        if (!state.isSupportCloak) {
            val contactUiState = state.contactUiState
            val contact = contactUiState?.contact
            if (contact != null) {
                when (contact.status) {
                    ContactStatus.UNKNOWN -> {
                        // disabled state
                    }

                    else -> {
                        navigator.navigate(Destination.ContactDetails(contact.contactId))
                    }
                }
            }
        }
    }

    /**
     * Runs LoadMediaStoreImagesJob with the given context and this ViewModel, inside
     * viewModelScope.
     */
    override fun openGallery(context: Context) {
        viewModelScope.launch {
            LoadMediaStoreImagesJob(context, this@ActivityTextAndCallDetailViewModel)()
        }
    }

    override fun openFilePicker(context: Context) {
        bottomSheetEvents.offerSucceeded(UploadAttachmentsBottomSheet.instance)
    }

    /**
     * Exposes the draft reply text under this interface property.
     */
    override val contactName: StateFlow<String>
        get() = messageComposeText

    /**
     * Exposes isSending itself, as a MutableStateFlow, so the UI can also write the sending flag.
     */
    override val sheetState: MutableStateFlow<Boolean>
        get() = isSending

    /**
     * Asks the page loader for the next page. The appended activities arrive through
     * activityUiState.
     */
    fun onBottomOfListReached() {
        viewModelScope.launch {
            activityPageLoader.loadNextPage()
        }
    }

    override val isSendEnabled: StateFlow<Boolean>
        get() = enableSend

    /**
     * Opens the file viewer for a remote attachment, with the file name taken from its URL.
     */
    override fun onAttachmentOpen(type: AttachmentType, url: String) {
        navigator.navigate(
            Destination.MoveToFileViewer(
                FileToView(
                    fileName = S3UrlHelpers.extractFileName(url),
                    url = url,
                    fileType = type
                )
            )
        )
    }

    /**
     * Opens the file viewer for a local file, passing its URI as a string in place of a URL.
     */
    override fun addAttachment(uri: Uri, fileName: String, type: AttachmentType) {
        val file = FileToView(
            fileName = fileName,
            url = uri.toString(),
            fileType = type
        )
        navigator.navigate(Destination.MoveToFileViewer(fileToView = file))
    }

    /**
     * Does nothing unless the current contact is a PhoneContact with a cloakedContactPhone. That
     * number is then opened in the phone call client.
     */
    override fun onCallBackClick() {
        val phoneNumber = (activityUiState.value.contactUiState?.contact as? PhoneContact)?.cloakedContactPhone ?: return
        navigator.navigateExternal(ExternalDestination.PhoneCallClient(phoneNumber))
    }

    /**
     * Passes approveLocallyFirst as true. isProcessingAction is lowered whether the call succeeds
     * or fails.
     */
    override fun onApprove(contactId: ContactId) {
        viewModelScope.launch {
            isProcessingAction.value = true
            contactRepository.approveContact(
                contactId = contactId,
                approveLocallyFirst = true
            ).onSuccess {
                // The explanation opens after each successful approval until the one-time action
                // is marked completed, which this method does not do.
                if (oneTimeActionPreferences.isActionCompleted().not()) {
                    // Show the cloaked numbers explanation if it hasn't been completed yet
                    navigator.navigate(
                        Destination.CloakedNumbersExplanation(CloakedNumbersExplanationFromSource.Other)
                    )
                }
            }.onFailure {
                errorEvents.emit(RequestError.throwableToRequestErrorInstance(it))
            }
            isProcessingAction.value = false
        }
    }

    /**
     * Runs after every property initializer, so the page loader and flows already exist. Marking
     * the thread read and the first page load run as separate coroutines in no fixed order. The
     * analytics event is tracked at once.
     */
    init
    {
        // Mark the conversation as read
        viewModelScope.launch {
            setConversationReadStatusUseCase.setReadStatus(true, conversationOrEmailThreadId, identityId)
        }
        // Load the details of this conversation
        viewModelScope.launch {
            activityPageLoader.refresh()
        }
        analyticsManager.track(event = InboxEvent.PhoneConversationDetailScreen)
    }
}
