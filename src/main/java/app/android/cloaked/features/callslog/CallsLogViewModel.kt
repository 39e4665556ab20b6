/*
 * Drives a calls log screen, either for one identity (when the saved state carries an identity id)
 * or across all identities. A page loader from the activity repository supplies call activities,
 * and uiState combines them with identities, phone contacts and the paging flag. headerState is
 * built separately from the unread flag, the chosen view, the tab and the identities. User actions
 * either navigate through the navigator or launch coroutines that mark activities read, create an
 * identity with a phone number or load more pages. Changing the view swaps the loader in
 * pageLoaderState, and flatMapLatest moves the data stream onto the new loader.
 */
package app.android.cloaked.features.callslog

import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.common.toSystemLocalDateTime
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.datasource.network.base.onLoadingError
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.CallActivity
import app.android.cloaked.domain.entities.CallsLogView
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.PhoneContact
import app.android.cloaked.features.activity.common.SetActivitiesReadStatusUseCase
import app.android.cloaked.features.bottomnav.BottomNavTabReselectionEvents
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.identity.components.toThumbnailUiModel
import app.android.cloaked.features.identity.detail.IdentityDestination
import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.activity.ActivityRepository
import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.usecases.GetUnreadCountsUseCase
import app.android.cloaked.usecases.HasUnreadActivityUseCase
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.DefaultResourceProvider
import app.android.cloaked.utils.ui.ResourceProvider
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

/**
 * Implements CallsLogActions so the screen can route user input here; Hilt supplies the
 * repositories, use cases and the SavedStateHandle that carries the navigation arguments.
 */
@HiltViewModel
class CallsLogViewModel @Inject constructor(
    private val identityRepository: IdentitiesRepository,
    contactRepository: ContactRepository,
    bottomNavTabReselectionEvents: BottomNavTabReselectionEvents,
    private val analyticsManager: AnalyticsManager,
    hasUnreadActivityUseCase: HasUnreadActivityUseCase,
    private val activityRepository: ActivityRepository,
    private val setActivitiesReadStatusUseCase: SetActivitiesReadStatusUseCase,
    getUnreadCountsUseCase: GetUnreadCountsUseCase,
    private val navigator: Navigator,
    resourceProvider: DefaultResourceProvider,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), CallsLogActions {

    /**
     * Holds the injected DefaultResourceProvider under the ResourceProvider type; here it is only
     * used to format the header title for the current view.
     */
    private val resourceProvider: ResourceProvider = resourceProvider

    /**
     * Null when the screen is opened without an identity, which puts every flow below into
     * all-identities mode; hasIdentityId caches that check.
     */
    private val identityId = savedStateHandle.get<Long>("identity_id")
    private val inBottomNavigation =
        savedStateHandle.get<Boolean>("in_bottom_navigation") ?: false
    private val hasIdentityId = identityId != null

    /**
     * callsDataErrors receives load failures of the current page loader, while actionErrors
     * receives errors the screen reports through onError.
     */
    val callsDataErrors = UiEventsFlow<RequestError>()
    val actionErrors = UiEventsFlow<RequestError>()

    /**
     * Receives failures of the read or unread toggle started in onActivitiesMarkedRead.
     */
    val toggleReadErrors = UiEventsFlow<RequestError>()
    val bottomNavReselectionEvents = bottomNavTabReselectionEvents.callsLogTabReselected

    val bottomSheetEvents = UiEventsFlow<DefaultBottomSheet>()

    val tabChangeEvents = UiEventsFlow<CallsLogScreenTab>()

    /**
     * True while onGeneratePhoneNumberClicked waits for createCloak, and reset afterwards on both
     * success and failure.
     */
    val generatingPhoneNumber = MutableStateFlow(false)
    val generatingPhoneNumberErrors = UiEventsFlow<RequestError>()
    /**
     * True while onBottomOfPageReached loads the next page; it blocks a second next-page load and
     * keeps isLoading false, so the list stays visible during that load.
     */
    private val bottomOfPageLoading = MutableStateFlow(false)

    /**
     * Set by refreshContent; uiState only shows isRefreshing while this is true and a full load is
     * in progress.
     */
    private val refreshing = MutableStateFlow(false)

    /**
     * Starts at CallsLogView.All and changes only in onCallsLogViewChanged, which also replaces
     * the page loader.
     */
    private val callsLogView = MutableStateFlow(CallsLogView.All)
    private val selectedTab = MutableStateFlow(CallsLogScreenTab.Approved)
    private val hasUnreadCalls = MutableStateFlow(false)

    /**
     * With an identity id only that identity is observed, otherwise all of them, so every call in
     * the list can find its identity in toCallsLogItemUiModels.
     */
    private val identities = if (hasIdentityId) {
        identityRepository.observeCloaksByIds(listOf(identityId!!))
    } else {
        identityRepository.observeCloaks()
    }

    /**
     * Holds the loader for the current view, first built for CallsLogView.All and bound to
     * viewModelScope. Refresh, paging and retry read .value when they run, so they act on
     * whichever loader is current.
     */
    private val pageLoaderState = MutableStateFlow(
        activityRepository.createCallsLogPageLoader(
            contactId = identityId,
            view = callsLogView.value,
            scope = viewModelScope,
        )
    )

    // Forwards loading errors of the current page loader to callsDataErrors
    private val callsDataFlow = pageLoaderState
        .flatMapLatest { loader ->
            loader.data.onLoadingError { error ->
                callsDataErrors.emit(error)
            }
        }

    /**
     * Chooses the unread source by mode: per-identity unread counts, where a call count of 3 gives
     * true and 0 gives false, or the app-wide unread calls flag. It must stay below the
     * hasUnreadCalls declaration, because property initializers and init blocks run in source
     * order.
     */
    init {
        if (hasIdentityId) {
            val unreadCountFlow = getUnreadCountsUseCase(identityId!!)
            viewModelScope.launch {
                unreadCountFlow.collect { unreadCount ->
                    hasUnreadCalls.value = unreadCount.call > 0
                }
            }
        } else {
            val hasUnreadCallsFlow = hasUnreadActivityUseCase.getHasUnreadCallsActivity()
            viewModelScope.launch {
                hasUnreadCallsFlow.collect { hasUnreadCalls ->
                    this@CallsLogViewModel.hasUnreadCalls.value = hasUnreadCalls
                }
            }
        }
    }

    /**
     * Rebuilt whenever the unread flag, the view, the tab or the identities emit;
     * correspondingIdentity is null in all-identities mode, so no thumbnail is shown there.
     */
    val headerState: StateFlow<CallsLogHeaderState> = run {
        val headerStateFlow = combine(
            hasUnreadCalls,
            callsLogView,
            selectedTab,
            identities,
        ) { hasUnreadCalls, _, selectedTab, identities ->
            val correspondingIdentity = identities.find { it.id == identityId }
            // For one identity with view All the title is its display name. In any other case it
            // is the label of the view, for example one identity with a view other than All.
            val title = if (hasIdentityId && callsLogView.value == CallsLogView.All) {
                correspondingIdentity?.displayName
            } else {
                resourceProvider.getFormattedString(callsLogView.value.getLabelRes())
            }
            CallsLogHeaderState(
                showBackButton = hasIdentityId,
                headerTitle = title,
                identityThumbnail = correspondingIdentity?.toThumbnailUiModel(),
                selectedTab = selectedTab,
                showApprovedDotIndicator = hasUnreadCalls
            )
        }

        // Eager sharing starts the combine at creation; until its first value the header shows
        // only the back button state and no title.
        headerStateFlow.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = CallsLogHeaderState(
                showBackButton = hasIdentityId,
                headerTitle = null,
            ),
        )
    }

    val uiState: StateFlow<CallsLogUiState> = run {
        // The contact loader lives in viewModelScope; its data lets calls without an attached
        // contact be matched by phone number.
        val phoneContactsLoader = contactRepository.createContactLoader(viewModelScope)
        val screenDataUiState = combine(
            callsDataFlow,
            headerState,
            identities,
            phoneContactsLoader.data,
            bottomOfPageLoading,
        ) { activities, _, identities, phoneContacts, bottomOfPageLoading ->
            val isLoading = activities is Resource.Loading<*> && !bottomOfPageLoading
            // Non-call activities are dropped. Missing activity data gives an empty list, and
            // missing phone contacts are treated as none.
            val items = activities.data
                ?.filterIsInstance<CallActivity>()
                ?.toCallsLogItemUiModels(
                    identities = identities,
                    phoneContacts = phoneContacts.data ?: emptyList(),
                )
            // isRefreshing is filled in by the following combine. For example, isLoading true, not
            // a next-page load and refreshing true gives true; once loading ends it turns false
            // even while refreshing stays true.
            CallsLogUiState(
                isLoading = isLoading,
                isRefreshing = false,
                isLoadingNextPage = bottomOfPageLoading,
                allItemsList = items ?: emptyList(),
            )
        }.combine(refreshing) { state, refreshing ->
            state.copy(isRefreshing = state.isLoading && !state.isLoadingNextPage && refreshing)
        }
        // Until the first combined value the screen shows a full loader with no items.
        screenDataUiState.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = CallsLogUiState(
                isLoading = true,
                isRefreshing = false,
                isLoadingNextPage = false,
                allItemsList = emptyList(),
            )
        )
    }

    /**
     * Marks the refresh in the refreshing flag before asking the current loader to reload, so the
     * first loading state it emits already shows the pull-to-refresh indicator.
     */
    override fun refreshContent() {
        viewModelScope.launch {
            // Set the refreshing flag
            while (!refreshing.compareAndSet(refreshing.value, true)) {
                // Retry until the compare-and-set succeeds
            }

            val repositoryPageLoader = pageLoaderState.value
            repositoryPageLoader.refresh()
        }
    }

    /**
     * The flag is checked before launching and cleared only after loadNextPage returns, so
     * repeated scroll-end events during a load are ignored.
     */
    override fun onBottomOfPageReached() {
        if (bottomOfPageLoading.value) {
            return
        }

        viewModelScope.launch {
            bottomOfPageLoading.value = true
            val repositoryPageLoader = pageLoaderState.value
            repositoryPageLoader.loadNextPage()
            bottomOfPageLoading.value = false
        }
    }

    /**
     * Asks the current loader to load its previous page again.
     */
    fun onRetryLoadingClicked() {
        viewModelScope.launch {
            val repositoryPageLoader = pageLoaderState.value
            repositoryPageLoader.loadPreviousPage()
        }
    }

    /**
     * Items without a contact are ignored. UNKNOWN contacts open the pending-contact sheet with
     * the activity and identity of the call, and any other status opens the contact details.
     */
    override fun onContactClicked(item: CallsLogItemUiModel) {
        val contact = item.contact?.contact ?: return
        when (contact.status) {
            ContactStatus.UNKNOWN -> {
                navigator.navigate(
                    Destination.PendingContactDetailsBottomSheet(
                        contact.contactId,
                        item.activityId,
                        item.identityId,
                        true,
                    )
                )
            }

            else -> {
                navigator.navigate(Destination.ContactDetails(contactId = contact.contactId))
            }
        }
    }

    /**
     * Only phone contacts can be called back, by dialing their cloakedContactPhone in the external
     * phone client; any other contact type does nothing.
     */
    override fun onCallBackClicked(item: CallsLogItemUiModel) {
        (item.contact?.contact as? PhoneContact)?.let { phoneContact ->
            navigator.openExternal(
                ExternalDestination.PhoneCallClient(
                    recipientNumber = phoneContact.cloakedContactPhone
                )
            )
        }
    }

    /**
     * Turns the selected activity ids into distinct contact ids taken from the current items,
     * skipping items that have no contact. For example, calls from A, A and B give [A, B] and the
     * multiple-contacts sheet; A and A give the single sheet; no contacts give nothing.
     */
    override fun onItemsSelected(selectedItems: Set<ActivityId>) {
        // collect unique contacts list
        val uniqueContacts = uiState.value.allItemsList.filter { callUiModel ->
            selectedItems.contains(callUiModel.activityId)
        }.mapNotNull {
            it.contact?.contactId
        }.distinct()
        if (uniqueContacts.size > 1) {
            navigator.navigate(
                Destination.MultipleContactsActionsBottomSheet(
                    contactIds = uniqueContacts
                )
            )
        } else if (uniqueContacts.size == 1) {
            navigator.navigate(
                Destination.SingleContactActionsBottomSheet(
                    contactId = uniqueContacts.first()
                ),
            )
        }
    }

    /**
     * Navigation happens first; the read mark is sent only for unread items, and its result is not
     * checked.
     */
    override fun onVoicemailClicked(uiModel: CallsLogItemUiModel) {
        navigator.navigate(Destination.VoicemailTranscript(activityId = uiModel.activityId))
        if (!uiModel.isRead) {
            viewModelScope.launch {
                setActivitiesReadStatusUseCase.setReadStatus(
                    isRead = true,
                    activityIds = listOf(uiModel.activityId),
                    identityId = identityId,
                )
            }
        }
    }

    /**
     * Opening an unread call marks it read; already read calls cause no request.
     */
    override fun onCallClicked(uiModel: CallsLogItemUiModel) {
        if (!uiModel.isRead) {
            viewModelScope.launch {
                setActivitiesReadStatusUseCase.setReadStatus(
                    isRead = true,
                    activityIds = listOf(uiModel.activityId),
                    identityId = identityId,
                )
            }
        }
    }

    /**
     * On success the new identity's detail screen opens; on failure the throwable is converted to
     * a RequestError for generatingPhoneNumberErrors.
     */
    override fun onGeneratePhoneNumberClicked() {
        viewModelScope.launch {
            generatingPhoneNumber.value = true
            identityRepository.createCloak(withEmail = false, withPhone = true)
                .fold(
                    onSuccess = {
                        navigator.navigate(
                            IdentityDestination.Detail(it.id)
                        )
                    },
                    onFailure = { generatingPhoneNumberErrors.emit(RequestError.throwableToRequestErrorInstance(it)) },
                )
            generatingPhoneNumber.value = false
        }
    }

    override fun onError(error: RequestError) {
        actionErrors.offerSucceeded(error)
    }

    /**
     * Selected ids that are not in the current list are ignored, and if none match nothing
     * happens. For example, read, unread and read give markAsRead true and send only the unread
     * call; three read calls give false and send all three to be marked unread.
     */
    override fun onActivitiesMarkedRead(items: Set<ActivityId>) {
        val targetCalls = uiState.value.allItemsList.filter { items.contains(it.activityId) }
        if (targetCalls.isEmpty()) {
            return
        }

        // Mark as read when at least one of the selected calls is unread
        val markAsRead = targetCalls.any { activity ->
            !activity.isRead
        }
        val callIds = targetCalls.filter {
            // Filter to avoid performing unnecessary calls
            it.isRead != markAsRead
        }

        viewModelScope.launch {
            val result = setActivitiesReadStatusUseCase.setReadStatus(
                isRead = markAsRead,
                activityIds = callIds.map { it.activityId },
                identityId = identityId,
            )
            // Only a failed result is reported; success relies on the data flows to show the new
            // read state.
            result.exceptionOrNull()?.let { toggleReadErrors.emit(RequestError.throwableToRequestErrorInstance(it)) }
        }
    }

    /**
     * A new view gets its own page loader, as the loader is built for one view.
     */
    override fun onCallsLogViewChanged(view: CallsLogView) {
        // The view is set first so the header title follows it. The new loader then replaces the
        // old one, whose data flatMapLatest stops collecting.
        callsLogView.value = view
        pageLoaderState.value = activityRepository.createCallsLogPageLoader(
            contactId = identityId,
            view = view,
            scope = viewModelScope,
        )
    }

    /**
     * The selected tab is only used by headerState.
     */
    override fun onTabSelected(tabChanged: CallsLogScreenTab) {
        selectedTab.value = tabChanged
    }
}

/**
 * Calls whose identity is not in identities are dropped from the result.
 */
fun List<CallActivity>.toCallsLogItemUiModels(
    identities: List<Cloak>,
    phoneContacts: List<PhoneContact>,
): List<CallsLogItemUiModel> {
    return mapNotNull { activity ->
        val content = activity.callContent
        val identity = identities.find { activity.identityId == it.id } ?: return@mapNotNull null
        // Fall back to the phone contacts when the call has no contact attached
        val phoneContact = content.senderContact
            ?: phoneContacts.find { it.originalPhone == content.recipient }
        // Missed takes priority over direction, so a missed inbound call is shown as Missed; calls
        // that are neither missed nor inbound are Outgoing.
        val callType = if (content.missed) {
            CallType.Missed
        } else if (content.inbound) {
            CallType.Inbound
        } else {
            CallType.Outgoing
        }
        // Arguments are positional and must match the CallsLogItemUiModel constructor order; the
        // name shown is the identity's, and the time is converted to system local time.
        CallsLogItemUiModel(
            activity.id,
            identity.id,
            identity.toThumbnailUiModel(),
            content.createdAt.toSystemLocalDateTime(),
            phoneContact?.let { ContactUiState(it, true) },
            callType,
            identity.name,
            content.voicemail,
            content.read,
        )
    }
}
