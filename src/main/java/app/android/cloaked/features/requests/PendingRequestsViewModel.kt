/*
 * Shows a list of pending call and message requests for one activity type, optionally limited to
 * one identity, and handles approving, blocking, undoing, opening details or voicemail
 * transcripts, marking calls read and creating a new identity. The use case's loader data, the
 * in-flight interaction and the refresh flag are combined into uiState, which rebuilds the rows on
 * every change. Approve and block share interactionState, which acts as a single-slot lock, so
 * only one can be in flight at a time. On success each emits the finished interaction on
 * interactions and asks the use case to fetch more requests. Each action reports failures on its
 * own one-shot error stream.
 */
package app.android.cloaked.features.requests

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.InboxEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.common.toSystemLocalDateTime
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.CallActivity
import app.android.cloaked.domain.entities.EmailActivity
import app.android.cloaked.domain.entities.MessageActivity
import app.android.cloaked.domain.entities.PhoneContact
import app.android.cloaked.domain.entities.PhoneContactId
import app.android.cloaked.features.activity.common.SetActivitiesReadStatusUseCase
import app.android.cloaked.features.activity.detail.ActivityDetailDestination
import app.android.cloaked.features.activity.detail.ActivityDetailType
import app.android.cloaked.features.identity.components.toThumbnailUiModel
import app.android.cloaked.features.identity.detail.IdentityDestination
import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

/**
 * Both constructor arguments come from SavedStateHandle. "pending_requests_activity_type" is
 * required, while "identity_id" may be absent and is then null.
 */
@HiltViewModel
class PendingRequestsViewModel @Inject constructor(
    private val getPendingRequestsUseCase: GetPendingRequestsUseCase,
    private val setActivitiesReadStatusUseCase: SetActivitiesReadStatusUseCase,
    private val contactRepository: ContactRepository,
    private val identitiesRepository: IdentitiesRepository,
    private val analyticsManager: AnalyticsManager,
    val navigator: Navigator,
    savedStateHandle: SavedStateHandle
) : ViewModel(), PendingRequestsActions {

    /**
     * A null id is passed unchanged to the loader, to fetchMoreRequestsIfNeeded and to
     * setReadStatus.
     */
    private val identityId = savedStateHandle.get<Long?>("identity_id")
    private val activityType: ActivityType

    /**
     * This init block must stay above the loader declaration, because Kotlin runs initializers in
     * declaration order and loader reads activityType.
     */
    init {
        val typeValue = checkNotNull(savedStateHandle.get<String>("pending_requests_activity_type"))
        // checkNotNull throws IllegalStateException when the argument is missing, and first throws
        // NoSuchElementException when no ActivityType has a matching value.
        activityType = ActivityType.values().first { it.value == typeValue }
    }

    /**
     * Null means no approve or block is running. Otherwise it holds the contact whose row shows a
     * spinner.
     */
    private val interactionState = MutableStateFlow<PendingRequestInteraction?>(null)

    private val isRefreshing = MutableStateFlow(false)
    /**
     * Created once per ViewModel and tied to viewModelScope, so its data flow lives as long as the
     * ViewModel.
     */
    private val loader = getPendingRequestsUseCase.get(identityId, activityType, viewModelScope)

    val uiState = combine(
        loader.data,
        interactionState,
        isRefreshing
    ) { pendingRequests, pendingInteraction, isRefreshing ->
        if (pendingRequests.data?.totalCount?.let { it > 0 } == true) {
            // This runs inside combine, so the event is tracked on every recomputation while
            // totalCount is above zero. For example, a refresh that sets isRefreshing to true and
            // then false tracks it twice more.
            analyticsManager.track(InboxEvent.PendingRequests)
        }

        // The list below is built from data whatever the resource state, so rows and the loading
        // flag can appear together.
        val isLoading = pendingRequests is Resource.Loading<*>

        // take(10) is applied before filtering, so skipped activities shrink the list. For
        // example, ten activities where two have non-phone contacts give eight rows. Null data
        // gives an empty list.
        val requests = pendingRequests.data?.let { data ->
            data.activities.take(10).mapNotNull { info ->
                val cloak = data.identities.firstOrNull {
                    // Matches the activity's identity id against the identity ids; with no match
                    // the row is skipped rather than shown without an identity.
                    it.id == info.identityId
                }
                    ?: return@mapNotNull null

                // Only phone contacts can be approved or blocked here, so any other contact kind
                // drops the row.
                val contact = info.contact as? PhoneContact
                    ?: return@mapNotNull null

                // The comparison is by contact, so every row from the same contact shows the
                // spinner, not just the row that was tapped.
                val isInteraction = pendingInteraction?.contactId == contact.id

                val contactUiState = ContactUiState(contact = contact, allowBlock = true)

                // Only calls and messages produce rows. Email and any other activity type yield
                // null and are removed by mapNotNull.
                when (info) {
                    is CallActivity -> PendingCallRequestUiModel(
                        activityId = info.id,
                        thumbnail = cloak.toThumbnailUiModel(),
                        contactName = contactUiState.displayName,
                        contactId = contact.id,
                        deliveryDate = info.callContent.deliveryDateTime.toSystemLocalDateTime(),
                        identityName = cloak.name,
                        isRead = info.callContent.read,
                        isApprovingOngoing = pendingInteraction is PendingRequestInteraction.Approving && isInteraction,
                        isBlockingOngoing = pendingInteraction is PendingRequestInteraction.Blocking && isInteraction,
                        identityId = cloak.id,
                        conversationId = info.callContent.conversationId,
                        voicemail = info.callContent.voicemail,
                        location = contact.location
                    )

                    is MessageActivity -> PendingMessageRequestUiModel(
                        activityId = info.id,
                        thumbnail = cloak.toThumbnailUiModel(),
                        contactName = contactUiState.displayName,
                        contactId = contact.id,
                        deliveryDate = info.messageContent.deliveryDateTime.toSystemLocalDateTime(),
                        identityName = cloak.name,
                        isRead = info.messageContent.read,
                        isApprovingOngoing = pendingInteraction is PendingRequestInteraction.Approving && isInteraction,
                        isBlockingOngoing = pendingInteraction is PendingRequestInteraction.Blocking && isInteraction,
                        identityId = cloak.id,
                        conversationId = info.messageContent.conversationId,
                        text = info.messageContent.content.orEmpty(),
                        attachmentCount = info.messageContent.attachments.count()
                    )

                    is EmailActivity -> null
                    else -> null
                }
            }
        } ?: emptyList()

        // With WhileSubscribed, upstream collection stops when no one observes. The initial value
        // reports not loading and shows no rows until the first combined emission arrives.
        PendingRequestsUiState(isLoading, isRefreshing, requests)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = PendingRequestsUiState(false, false, emptyList())
    )

    /**
     * Kept separate from interactionState, so the approve and block guards do not look at it.
     * Approve or block can therefore start while an identity is being created.
     */
    private val identityCreating = MutableStateFlow(false)

    /**
     * True while an identity is being created or an approve/block is running.
     */
    val isProcessing: StateFlow<Boolean> = combine(interactionState, identityCreating) { interaction, creating ->
        interaction != null || creating
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)
    val errors = UiEventsFlow<RequestError>()
    val identityErrors = UiEventsFlow<RequestError>()
    val approveErrors = UiEventsFlow<RequestError>()
    val blockErrors = UiEventsFlow<RequestError>()
    val undoErrors = UiEventsFlow<RequestError>()
    /**
     * Emits the completed Approving or Blocking value after the server call succeeds, carrying the
     * contact id and, for block, the name.
     */
    val interactions = UiEventsFlow<PendingRequestInteraction>()

    override fun onApproveClicked(contactId: Long) {
        // Ignores the tap while any approve or block is already in flight.
        if (interactionState.value != null) return

        viewModelScope.launch {
            val interaction = PendingRequestInteraction.Approving(PhoneContactId(contactId))
            interactionState.value = interaction

            // The local status becomes approved only after the server accepts the approval.
            contactRepository.approveContact(PhoneContactId(contactId), false)
                .onSuccess {
                    interactions.emit(interaction)
                    // Runs only after a successful approval, letting the use case top up the list
                    // once the approved contact's row goes away.
                    getPendingRequestsUseCase.fetchMoreRequestsIfNeeded(identityId, activityType)
                }
                .onFailure { approveErrors.emit(RequestError.throwableToRequestErrorInstance(it)) }

            // Cleared after both success and failure, which releases the lock and hides the
            // spinner.
            interactionState.value = null
        }
    }

    /**
     * Reuses fetchMoreRequestsIfNeeded. isRefreshing stays true only for as long as that call
     * suspends.
     */
    override fun refreshData() {
        viewModelScope.launch {
            isRefreshing.value = true

            getPendingRequestsUseCase.fetchMoreRequestsIfNeeded(identityId, activityType)

            isRefreshing.value = false
        }
    }

    override fun onRequestSelected(uiModel: PendingRequestUiModel) {
        // The when covers only the call and message subclasses, and those are the only kinds of
        // row uiState builds.
        navigator.navigate(ActivityDetailDestination.Main(
            cloakID = uiModel.identityId,
            activityID = uiModel.activityId,
            conversationOrEmailThreadId = uiModel.conversationId,
            type = when (uiModel) {
                is PendingCallRequestUiModel -> ActivityDetailType.CALL_DETAIL
                is PendingMessageRequestUiModel -> ActivityDetailType.TEXT_DETAIL
            },
            shouldRefreshData = false,
        ))
    }

    override fun onBlockClicked(contactId: Long) {
        if (interactionState.value != null) return

        viewModelScope.launch {
            // The name is taken from the rows currently shown. If the contact is not among them,
            // the name becomes an empty string.
            val contact = uiState.value.items.firstOrNull {
                it.contactId == PhoneContactId(contactId)
            }

            val interaction = PendingRequestInteraction.Blocking(
                contactId = PhoneContactId(contactId),
                contactName = contact?.contactName.orEmpty(),
            )
            // Set before the block call so the row shows its blocking spinner and further approve
            // or block taps are ignored until it finishes.
            interactionState.value = interaction

            contactRepository.blockContacts(listOf(PhoneContactId(contactId)), false)
                .onSuccess {
                    interactions.emit(interaction)
                    // As with approve, the list is topped up only after the server accepts the
                    // block.
                    getPendingRequestsUseCase.fetchMoreRequestsIfNeeded(identityId, activityType)
                }
                .onFailure { blockErrors.emit(RequestError.throwableToRequestErrorInstance(it)) }

            // Reset whatever the outcome, so a failed block can be retried.
            interactionState.value = null
        }
    }

    override fun onCreateIdentityClicked() {
        viewModelScope.launch {
            // Raises isProcessing while the identity is created. It is reset at the end whether
            // creation succeeded or failed.
            identityCreating.update { true }

            identitiesRepository.createCloak()
                .onSuccess {
                    // On success, opens the detail screen of the newly created identity using its
                    // returned id.
                    navigator.navigate(IdentityDestination.Detail(it.id))
                }
                .onFailure {
                    identityErrors.emit(RequestError.throwableToRequestErrorInstance(it))
                }

            identityCreating.update { false }
        }
    }

    override fun onOpenVoicemailTranscript(uiModel: PendingCallRequestUiModel) {
        navigator.navigate(Destination.VoicemailTranscript(uiModel.activityId))

        // Navigation happens first, and marking read is then launched separately, so a failure
        // there does not block opening the transcript.
        markCallAsReadIfNeeded(uiModel)
    }

    override fun onError(error: RequestError) {
        errors.offerSucceeded(error)
    }

    override fun onMarkCallRead(uiModel: PendingCallRequestUiModel) {
        markCallAsReadIfNeeded(uiModel)
    }

    private fun markCallAsReadIfNeeded(uiModel: PendingCallRequestUiModel) {
        // isRead comes from the row snapshot passed in, so an already-read call triggers no server
        // call.
        if (uiModel.isRead) return

        viewModelScope.launch {
            val activityId = uiModel.activityId
            // Marks just this one activity, scoped to the screen's identity id, which may be null.
            setActivitiesReadStatusUseCase.setReadStatus(
                isRead = true,
                activityIds = listOf(activityId),
                identityId = identityId,
            )
        }
    }

    /**
     * Undo marks the contact unknown; only a failure is reported, through undoErrors.
     */
    fun onUndoBlockOrApproveClicked(contactId: Long) {
        // This has no interaction guard, so an undo can run alongside an approve or block.
        viewModelScope.launch {
            contactRepository.markPhoneContactUnknown(contactId)
                .onFailure {
                    undoErrors.emit(RequestError.throwableToRequestErrorInstance(it))
                }
        }
    }
}
