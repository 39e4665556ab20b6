/*
 * Backs the email thread detail screen by loading the thread's activities through a caching loader
 * and keeping only the emails. Those emails are combined with per-attachment and per-email HTML
 * downloader states, the identity and its stored contacts into one EmailThreadListUiState, which
 * is published through the state flow. Downloaders are rebuilt in their own supervisor scopes
 * whenever the email list changes, with the previous scope cancelled first, and both scopes are
 * cancelled in onCleared. User actions go to the Navigator or are emitted as bottom sheets. Saved
 * state carries the navigation arguments and the activity id kept between onReplyClick and
 * onEmailForwardedVerification.
 */
package app.android.cloaked.features.activity.detail.email

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.InboxEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.base.onLoadingError
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.AttachmentType
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.EmailActivity
import app.android.cloaked.domain.entities.EmailContact
import app.android.cloaked.features.activity.common.DefaultSetEmailThreadReadStatusUseCase
import app.android.cloaked.features.activity.common.EmailAttachmentUiModel
import app.android.cloaked.features.activity.common.SetEmailThreadReadStatusUseCase
import app.android.cloaked.features.activity.detail.email.bottomsheets.ForwardEmailBottomSheet
import app.android.cloaked.features.activity.detail.email.bottomsheets.MainMenuOptionsBottomSheet
import app.android.cloaked.features.activity.detail.email.bottomsheets.SingleEmailMenuOptionsBottomSheet
import app.android.cloaked.features.activity.detail.files.EmailAttachmentDownloader
import app.android.cloaked.features.activity.detail.files.viewer.FileToView
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.identity.detail.CloakDetailFromSource
import app.android.cloaked.features.identity.detail.IdentityDestination
import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import app.android.cloaked.features.verification.EmailForwardedToPersonalEmailVerificationFlowData
import app.android.cloaked.features.verification.VerificationFlowBottomSheet
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.VerificationType
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.activity.ActivityRepository
import app.android.cloaked.repository.base.CachingDataLoader
import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.usecases.DefaultDownloadAttachmentUseCase
import app.android.cloaked.usecases.DownloadAttachmentUseCase
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.featureflags.CheckFeatureFlagUseCase
import app.android.cloaked.utils.featureflags.FeatureFlag
import app.android.cloaked.utils.ui.ext.getMimeType
import app.android.cloaked.utils.ui.ext.isImageMimeType
import app.android.cloaked.utils.ui.ext.isPdfMimeType
import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.domain.entities.ActivityInfo
import app.android.cloaked.domain.entities.EmailContentId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class ActivityEmailDetailViewModel @Inject constructor(
    private val activityRepository: ActivityRepository,
    identitiesRepository: IdentitiesRepository,
    contactRepository: ContactRepository,
    private val savedStateHandle: SavedStateHandle,
    downloadAttachmentUseCase: DefaultDownloadAttachmentUseCase,
    setEmailThreadReadStatusUseCase: DefaultSetEmailThreadReadStatusUseCase,
    private val analyticsManager: AnalyticsManager,
    private val navigator: Navigator,
    private val context: Application,
    internal val checkFeatureFlagUseCase: CheckFeatureFlagUseCase,
) : ViewModel(),
    ActivityEmailDetailState,
    ActivityEmailDetailAction,
    ActivityEmailVerificationAction {
    /**
     * Injected as the concrete default classes but held by their interface types, so the rest of
     * the class only calls interface members.
     */
    private val downloadAttachmentUseCase: DownloadAttachmentUseCase = downloadAttachmentUseCase
    private val setEmailThreadReadStatusUseCase: SetEmailThreadReadStatusUseCase = setEmailThreadReadStatusUseCase

    /**
     * checkNotNull throws IllegalStateException during construction if an argument is missing, so
     * the screen cannot be built without a thread id, activity id and identity id.
     */
    private val conversationOrEmailThreadId: String =
        checkNotNull(savedStateHandle.get<String>("conversation_or_email_thread_id"))
    private val activityId: ActivityId =
        checkNotNull(savedStateHandle.get<ActivityId>("activity_id"))
    /**
     * Read as Number and converted with toLong, so either an Int or a Long stored under this key
     * works.
     */
    private val identityId: Long = checkNotNull(savedStateHandle.get<Number>("identity_id")).toLong()
    /**
     * Starts when the ViewModel is built and runs beside loading; each state build awaits this one
     * Deferred, so the flag is checked once and later awaits return at once.
     */
    private val showStarOption =
        viewModelScope.async {
            checkFeatureFlagUseCase.isFeatureAvailable(FeatureFlag.ActivityStar)
        }
    /**
     * Receives the thread loader's errors through the onLoadingError callback in
     * collectEmailThreadData, as one-off events.
     */
    val loadErrors = UiEventsFlow<RequestError>()
    val messages = UiEventsFlow<String>()
    /**
     * Every action that opens a sheet offers it here rather than holding it in state.
     */
    val bottomSheets = UiEventsFlow<DefaultBottomSheet>()
    /**
     * Starts as EMPTY; every combined state from collectEmailThreadData is written here, and
     * emailContent exposes this same flow.
     */
    private val _uiState = MutableStateFlow(EmailThreadListUiState.EMPTY)

    override val emailContent: MutableStateFlow<EmailThreadListUiState>
        get() = _uiState

    /**
     * Replaced together with attachmentJob whenever the attachment list changes; onAttachmentClick
     * looks up downloaders in the current list.
     */
    private var attachmentDownloaders = emptyList<EmailAttachmentDownloader>()
    private var attachmentJob = createViewModelScope()
    /**
     * Replaced together with htmlContentJob; onArchiveClick retries through the current list.
     */
    private var htmlContentDownloaders = emptyList<EmailHtmlContentDownloader>()
    private var htmlContentJob = createViewModelScope()

    /**
     * Started eagerly with an empty initial value, so the state combine can emit before the
     * repository answers; every contact is wrapped with blocking allowed.
     */
    private val contacts: StateFlow<List<ContactUiState>> =
        contactRepository
            .observeContactById(identityId)
            .map { contactList ->
                contactList.map { ContactUiState(contact = it, allowBlock = true) }
            }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Tied to viewModelScope, so the loader's work ends with the ViewModel.
     */
    internal val emailThreads: CachingDataLoader<List<ActivityInfo>> =
        activityRepository.createThreadLoader(conversationOrEmailThreadId, viewModelScope)

    /**
     * The thread's activities as emails, in the loader's loading, success or error state.
     */
    private val emailThreadData: Flow<Resource<List<EmailActivity>>> =
        emailThreads.data.map { resource ->
            val emails = resource.data?.filterIsInstance<EmailActivity>()
            // Rebuilds the same Resource subtype so the loading, success or error status survives
            // the filtering; for example, activities [email, non-email, email] become two emails,
            // and null data stays null.
            when (resource) {
                is Resource.Loading -> Resource.Loading(emails)
                is Resource.Success -> Resource.Success(emails, resource.afterNetwork)
                is Resource.Error -> Resource.Error(resource.error, emails)
            }
        }

    /**
     * Until this emits, the state combine produces nothing, so no state is published before the
     * cloak is known.
     */
    private val cloak: Flow<Cloak> = identitiesRepository.observeCloak(identityId)

    // Scope for the downloaders, cancelled in onCleared
    private fun createViewModelScope() = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    // region attachments
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun createAttachmentUiModelsFlow(): Flow<List<EmailAttachmentUiModel>> =
        emailThreadData
            .map { resource ->
                resource.data.orEmpty().flatMap { activity ->
                    activity.emailContent.attachments.map { attachment -> activity.emailContent.id to attachment }
                }
            }
            .distinctUntilChanged()
            .map { attachments ->
                attachmentJob.cancel()
                // The old scope is cancelled before the new one is made, so downloads for the
                // previous list stop. The distinctUntilChanged above means this only runs when the
                // flattened (email id, attachment) pairs differ from the last ones, not on each
                // Loading-to-Success step with equal data.
                attachmentJob = createViewModelScope()
                // One downloader per pair, all sharing the new scope; the pair keeps the owning
                // email's id because attachments from all emails are flattened into one list. For
                // example, email A with two attachments and B with one give three downloaders.
                attachmentDownloaders =
                    attachments.map { (emailId, attachment) ->
                        EmailAttachmentDownloader(
                            attachment,
                            emailId.value,
                            downloadAttachmentUseCase,
                            attachmentJob,
                        )
                    }
                // These flows feed flatMapLatest, which drops the previous set; an empty list
                // becomes flowOf(emptyList()) because combining no flows would never emit and
                // would stall the state combine.
                attachmentDownloaders.map { it.uiState }
            }
            .flatMapLatest { uiModels ->
                if (uiModels.isEmpty()) flowOf(emptyList()) else combine(uiModels) { models -> models.toList() }
            }

    /**
     * Three cases: a downloaded file with a uri is opened, a running download is left alone, and
     * otherwise the matching downloader starts.
     */
    override fun onAttachmentClick(attachment: EmailAttachmentUiModel) {
        val uri = attachment.uri
        val emailAttachment = attachment.attachment
        if (uri != null) {
            // A null type becomes an empty string, which matches neither PDF nor image, so such
            // files go to the external opener.
            val mimeType = context.getMimeType(uri).orEmpty()
            val fileName = emailAttachment.fileName
            // PDFs and images use the in-app viewer only when the attachment has a file name;
            // without one they open externally.
            if (mimeType.isPdfMimeType() || mimeType.isImageMimeType()) {
                if (fileName == null) {
                    navigator.openExternal(ExternalDestination.OpenFile(uri))
                } else {
                    // The viewer's kind comes from the attachment's declared contentType, not the
                    // type detected from the uri. A uri detected as image/png with contentType
                    // application/octet-stream passes the check above but is shown as
                    // AttachmentType.FILE.
                    val contentType = emailAttachment.contentType
                    val fileToView =
                        FileToView(
                            fileName,
                            uri.toString(),
                            contentType,
                            when {
                                contentType.isImageMimeType() -> AttachmentType.IMAGE
                                contentType.isPdfMimeType() -> AttachmentType.PDF
                                else -> AttachmentType.FILE
                            },
                        )
                    navigator.navigate(Destination.MoveToFileViewer(fileToView))
                }
            } else {
                navigator.openExternal(ExternalDestination.OpenFile(uri))
            }
        } else if (attachment.isDownloading) {
            // download already in progress
        } else {
            // Matched by attachment equality, taking the first hit; if the list was rebuilt and
            // nothing matches, the click does nothing.
            attachmentDownloaders.firstOrNull { it.attachment == emailAttachment }?.run {
                download()
            }
        }
    }
    // endregion

    // region html content
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun createHtmlContentUiStatesFlow(): Flow<List<EmailHtmlContentUiState>> =
        emailThreadData
            .mapNotNull { resource -> resource.data }
            .distinctUntilChanged()
            .map { activities ->
                htmlContentJob.cancel()
                // The old scope is cancelled first so earlier fetches stop. mapNotNull above skips
                // resources with no data, such as Loading without cache, so those do not restart
                // downloaders; distinctUntilChanged skips equal email lists.
                htmlContentJob = createViewModelScope()
                // One HTML downloader per email activity, all in the new scope.
                htmlContentDownloaders =
                    activities.map { activity ->
                        EmailHtmlContentDownloader(activity, activityRepository, htmlContentJob)
                    }
                // An empty list becomes flowOf(emptyList()) so the state combine still gets a
                // value.
                htmlContentDownloaders.map { it.uiState }
            }
            .flatMapLatest { uiStates ->
                if (uiStates.isEmpty()) flowOf(emptyList()) else combine(uiStates) { states -> states.toList() }
            }

    /**
     * Opens the reply screen for the given email with the thread contact from the current state,
     * which is null before a contact is resolved.
     */
    override fun onContentUpdated(emailContent: EmailContentUiState) {
        val contact = _uiState.value.contactUiState?.contact

        navigator.navigate(
            Destination.MoveToEmailReply(
                emailContent.activityId,
                emailContent.email,
                contact,
            ),
        )
    }
    // endregion

    // region state
    private suspend fun collectEmailThreadData() {
        // Both downloader flows are built once for this collection, and each rebuilds its
        // downloaders as the emails change.
        val attachmentUiModels = createAttachmentUiModelsFlow()
        val htmlContentUiStates = createHtmlContentUiStatesFlow()
        // combine emits only after all five flows have emitted once, then again on any change;
        // each result replaces the published state.
        combine(
            emailThreadData.onLoadingError { loadErrors.offerSucceeded(it) },
            attachmentUiModels,
            htmlContentUiStates,
            cloak,
            contacts,
        ) { response, attachments, htmlContents, currentCloak, contactStates ->
            // Earliest email first; the newest one, last, is always shown expanded.
            val emailActivities = response.data.orEmpty().sortedWith(DeliveryDateComparator())
            // Expanded are the newest email and the selected activity; only the newest is always
            // expanded. For example, with three emails and the first selected, indices 0 and 2 are
            // expanded, and only 2 is always expanded. An email with no HTML state yet gets a
            // placeholder with null content and error, and attachments are matched by email
            // content id.
            val emailContents = emailActivities.mapIndexed { index, activity ->
                EmailContentUiState(
                    activityId = activity.id,
                    email = activity.emailContent,
                    htmlContent = htmlContents.find { it.activityId == activity.id }
                        ?: EmailHtmlContentUiState(activityId = activity.id, content = null, downloadError = null),
                    cloak = currentCloak,
                    cloakedEmail = currentCloak.email,
                    attachments = attachments.filter { it.emailId == activity.emailContent.id },
                    isExpanded = index == emailActivities.lastIndex || activity.id == activityId,
                    alwaysExpanded = index == emailActivities.lastIndex,
                )
            }
            // The contact is the earliest email's sender, with its stored state when the identity
            // keeps it (for an email the identity sent, the stored contact whose cloaked address is
            // its first recipient); the title is the newest email's subject.
            val senderContact = emailActivities.firstOrNull()?.emailContent?.senderContact
            // Used only when the earliest email has no sender contact.
            val firstRecipient = emailActivities.firstOrNull()?.emailContent?.toRecipients?.firstOrNull()?.emailAddress
            // Trailing spaces are dropped; with no emails the title is empty.
            val subject = emailActivities.lastOrNull()?.emailContent?.subject?.trimEnd().orEmpty()

            // isLoading is true only for Resource.Loading; the first state waits on
            // showStarOption.await(), and the starred flag follows the earliest email only.
            EmailThreadListUiState(
                isLoading = response is Resource.Loading,
                title = subject,
                identityTitle = currentCloak.name,
                // The protected (support) identity's threads are read only.
                isReadOnly = currentCloak.isProtected,
                contactUiState = senderContact?.let { contact ->
                    contactStates.firstOrNull { it.contactId == contact.contactId }
                        ?: ContactUiState(contact = contact, allowBlock = true)
                } ?: contactStates.firstOrNull { (it.contact as? EmailContact)?.cloakedContactEmail == firstRecipient },
                result = emailContents,
                isStarred = emailActivities.firstOrNull()?.isStarred == true,
                showStarOption = showStarOption.await(),
                threadId = conversationOrEmailThreadId,
                selectedActivityId = activityId,
            )
        }.collect(_uiState)
    }
    // endregion

    override fun onDeleteClick() {
        // Only writes false under the scrolled_to_selected_activity_id key in saved state; no
        // navigation or repository call happens here.
        savedStateHandle["scrolled_to_selected_activity_id"] = false
    }

    override fun onReplyClick(activityId: Long) {
        // Stored in saved state so onEmailForwardedVerification can reopen the forward sheet for
        // this activity, also after the process is recreated.
        savedStateHandle["activity_id_to_forward"] = ActivityId(activityId)
        bottomSheets.offerSucceeded(
            ForwardEmailBottomSheet(ActivityId(activityId), null),
        )
    }

    /**
     * Opens the single-email menu sheet for that activity.
     */
    override fun onForwardClick(activityId: Long) {
        bottomSheets.offerSucceeded(
            SingleEmailMenuOptionsBottomSheet(ActivityId(activityId)),
        )
    }

    override fun onEmailForwardedVerification(data: EmailForwardedToPersonalEmailVerificationFlowData) {
        // The !! throws if no id was stored, so onReplyClick must run first for this saved state;
        // the sheet reopens with the verified email entity's id, or null.
        val forwardActivityId = savedStateHandle.get<ActivityId>("activity_id_to_forward")!!
        bottomSheets.offerSucceeded(
            ForwardEmailBottomSheet(
                forwardActivityId,
                data.emailEntity?.id,
            ),
        )
    }

    override fun onSendClick() {
        // Uses the earliest email, since results are sorted oldest first; does nothing while the
        // thread is empty.
        val emailContent = _uiState.value.result.firstOrNull() ?: return
        val contact = _uiState.value.contactUiState?.contact

        navigator.navigate(
            Destination.MoveToEmailReply(
                emailContent.activityId,
                emailContent.email,
                contact,
            ),
        )
    }

    override fun onCopyClick() {
        // Opens the detail screen of this thread's identity, marked as coming from activity
        // detail.
        navigator.navigate(
            IdentityDestination.Detail(
                identityId,
                CloakDetailFromSource.ActivityDetail,
                false,
            ),
        )
    }

    override fun onCloseClick() {
        // Reads the latest state, so before loading finishes the title is empty and the contact is
        // null.
        val subject = _uiState.value.title
        val contact = _uiState.value.contactUiState?.contact
        bottomSheets.offerSucceeded(
            MainMenuOptionsBottomSheet(contact, subject),
        )
    }

    override fun onArchiveClick(id: Long) {
        // Retries the HTML fetch for the email with this id; does nothing if no downloader
        // matches.
        htmlContentDownloaders
            .firstOrNull { it.activityId == ActivityId(id) }
            ?.retry()
    }

    override fun onBackClick() {
        // Starts email verification at the INPUT step with no prior data.
        bottomSheets.offerSucceeded(
            VerificationFlowBottomSheet(
                EmailForwardedToPersonalEmailVerificationFlowData(
                    VerificationProcessFlowType.INPUT,
                    VerificationType.Email,
                    null,
                ),
            ),
        )
    }

    override fun onVerificationRequested(data: VerificationFlowData) {
        // Passes the given flow data straight into a verification sheet.
        bottomSheets.offerSucceeded(VerificationFlowBottomSheet(data))
    }

    override fun onRetryClick() {
        // Leaves the screen with no result.
        navigator.navigateBack(null)
    }

    override fun onCleared() {
        super.onCleared()
        // Both scopes have their own SupervisorJob and are not children of viewModelScope, so
        // without these calls their downloads would keep running after the ViewModel is gone.
        attachmentJob.cancel()
        htmlContentJob.cancel()
    }

    init {
        // Runs for the ViewModel's lifetime, writing each combined state into _uiState.
        viewModelScope.launch {
            collectEmailThreadData()
        }
        viewModelScope.launch {
            // Waits for the first state with emails that is not loading, which is Success or Error
            // with data, so cached data shown during Loading does not count. The thread is then
            // marked read once and the coroutine ends.
            _uiState.filter { it.result.isNotEmpty() && !it.isLoading }.first()
            setEmailThreadReadStatusUseCase.setReadStatus(
                isRead = true,
                threadId = conversationOrEmailThreadId,
                identityId = identityId,
            )
        }
        // Tracked once for each ViewModel instance, when it is built.
        analyticsManager.track(InboxEvent.EmailDetailScreen)
    }
}
