/*
 * Drives an inbox screen that lists email threads and phone conversations, either across all
 * identities or for the one identity whose id arrives in the saved state. A page loader held in a
 * MutableStateFlow supplies the activity data; filter changes swap in a new loader, and
 * flatMapLatest moves the UI onto that loader's data. That data is combined with the observed
 * identities, the star feature flag and the loading flags into one InboxUiState, with the selected
 * tab patched in from headerState. User actions read the rows of the current uiState, pick the
 * matching ones and pass their thread or conversation ids to repositories and use cases on
 * viewModelScope, emitting failures on requestErrors. Deleting takes two steps: a local delete
 * sets pendingUndoDelete, and then either an undo or a timeout that deletes permanently.
 */
package app.android.cloaked.features.inbox

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.R
import app.android.cloaked.analytics.events.IdentityEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.common.toSystemLocalDateTime
import app.android.cloaked.datasource.network.base.ConnectivityError
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.datasource.network.base.onLoadingError
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.ActivityInfo
import app.android.cloaked.domain.entities.CallActivity
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CloakedEmail
import app.android.cloaked.domain.entities.EmailActivity
import app.android.cloaked.domain.entities.EmailContactId
import app.android.cloaked.domain.entities.InboxActivityTypeView
import app.android.cloaked.domain.entities.MessageActivity
import app.android.cloaked.domain.entities.PhoneContactId
import app.android.cloaked.features.activity.detail.ActivityDetailDestination
import app.android.cloaked.features.activity.detail.ActivityDetailType
import app.android.cloaked.features.bottomnav.BottomNavTabReselectionEvents
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.identity.components.toThumbnailUiModel
import app.android.cloaked.features.identity.detail.IdentityDestination
import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.activity.ActivityRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.usecases.GetUnreadCountsUseCase
import app.android.cloaked.usecases.HasUnreadActivityUseCase
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.featureflags.CheckFeatureFlagUseCase
import app.android.cloaked.utils.featureflags.FeatureFlag
import app.android.cloaked.utils.ui.DefaultResourceProvider
import app.android.cloaked.utils.ui.ResourceProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

/**
 * Serves both the global inbox and a single identity's inbox; which one is fixed at construction
 * by whether identity_id is in the saved state.
 */
@HiltViewModel
class InboxViewModel @Inject constructor(
    private val identityRepository: IdentitiesRepository,
    bottomNavTabReselectionEvents: BottomNavTabReselectionEvents,
    hasUnreadActivityUseCase: HasUnreadActivityUseCase,
    setInboxItemsReadStatusUseCase: DefaultSetInboxItemsReadStatusUseCase,
    deleteInboxItemsUseCase: DefaultDeleteInboxItemsUseCase,
    getUnreadCountsUseCase: GetUnreadCountsUseCase,
    private val activityRepository: ActivityRepository,
    private val navigator: Navigator,
    resourceProvider: DefaultResourceProvider,
    private val checkFeatureFlagUseCase: CheckFeatureFlagUseCase,
    private val analyticsManager: AnalyticsManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel(),
    InboxActions {

    /**
     * The injected default implementations are kept under their interface types, so the rest of
     * the class calls them only through those interfaces.
     */
    private val setInboxItemsReadStatusUseCase: SetInboxItemsReadStatusUseCase = setInboxItemsReadStatusUseCase
    private val deleteInboxItemsUseCase: DeleteInboxItemsUseCase = deleteInboxItemsUseCase
    private val resourceProvider: ResourceProvider = resourceProvider

    /**
     * Null selects the global inbox over all identities; a value limits the loader, the observed
     * identities and the unread badge to that identity.
     */
    private val identityId: Long? = savedStateHandle.get<Long>("identity_id")
    /**
     * Defaults to false when the key is absent; it decides which back call onBackPress makes and
     * is passed on when the drawer opens another identity's inbox.
     */
    val inBottomNavigation: Boolean = savedStateHandle.get<Boolean>("in_bottom_navigation") ?: false
    private val hasIdentityId: Boolean = identityId != null

    /**
     * True only while onBottomOfPageReached is running a next-page load; it blocks a second load
     * and keeps the full-screen loading indicator hidden during paging.
     */
    private val isLoadingMore = MutableStateFlow(false)
    /**
     * Set by refreshContent; buildUiState shows the pull-to-refresh indicator only while this is
     * true, the data is loading and no next page is loading.
     */
    private val isRefreshing = MutableStateFlow(false)
    /**
     * Written by filterByActivityType, applyFilterOption, selectTab and updateShowDefault;
     * buildUiState reads its value directly, so the title and hasActiveFilters are recomputed only
     * when one of the five combined flows emits.
     */
    val headerState: MutableStateFlow<InboxHeaderState> = MutableStateFlow(
        InboxHeaderState(
            selectedActivityType = InboxActivityTypeView.All,
            inboxFilter = InboxFilterOption.SHOW_ALL,
            selectedTab = InboxScreenTab.Approved,
            showApprovedBadge = false,
        ),
    )
    val headerStateFlow: StateFlow<InboxHeaderState> = headerState.asStateFlow()
    val screenTabEvents = UiEventsFlow<InboxScreenTab>()
    val activityRequestErrors = UiEventsFlow<RequestError>()
    val requestErrors = UiEventsFlow<RequestError>()
    /**
     * Holds the ids of the last local deletion until the undo times out; null means no deletion is
     * waiting.
     */
    val pendingUndoDelete = MutableStateFlow<InboxItemsUndoDeleteEvent?>(null)
    val tabReselectionEvents: UiEventsFlow<Unit> =
        bottomNavTabReselectionEvents.globalInboxTabReselected
    /**
     * showFilterSheet emits the filter sheet here for the screen to show.
     */
    val bottomSheetEvents = UiEventsFlow<DefaultBottomSheet>()
    /**
     * True from the start of createCloak until its result has been handled.
     */
    private val isCreatingIdentity = MutableStateFlow(false)

    // The names the screen reads these by: the tab the pager moves to, a reselected bottom-nav tab
    // (the list scrolls to its top), the progress dialog's flag and the failed requests' errors.
    val tabEvents: UiEventsFlow<InboxScreenTab> get() = screenTabEvents
    val scrollToTopEvents: UiEventsFlow<Unit> get() = tabReselectionEvents
    val isProcessing: StateFlow<Boolean> get() = isCreatingIdentity
    val errorEvents: UiEventsFlow<RequestError> get() = requestErrors
    /**
     * The first loader matches the headerState defaults: all activity types and unread-only off.
     */
    private val pageLoader = MutableStateFlow(
        activityRepository.createInboxPageLoader(identityId, InboxActivityTypeView.All, false, viewModelScope),
    )
    /**
     * hasIdentityId guarantees identityId is not null in this branch, so only that one cloak is
     * observed.
     */
    private val identities: Flow<List<Cloak>> = if (hasIdentityId) {
        identityRepository.observeCloaksByIds(listOf(identityId!!))
    } else {
        identityRepository.observeCloaks()
    }

    /**
     * Stays false until the feature flag check finishes, so the star option starts hidden.
     */
    private val isActivityStarEnabled = MutableStateFlow(false)

    /**
     * Assigned once in init, after the flows it combines exist.
     */
    val uiState: StateFlow<InboxUiState>

    init {
        // Use flatMapLatest to handle data flow from the current pageLoader
        val activityDataFlow = pageLoader.flatMapLatest { loader ->
            loader.data
                .onLoadingError { requestError ->
                    activityRequestErrors.emit(requestError)
                }
        }

        // In an identity inbox, the approved tab shows its badge only while that identity has unread emails.
        // Unread messages are not counted here.
        if (hasIdentityId) {
            getUnreadCountsUseCase(identityId!!)
                .onEach { unreadCount ->
                    updateShowDefault(unreadCount.email > 0)
                }
                .launchIn(viewModelScope)
        } else {
            // In the global inbox the badge follows whether any unread inbox activity exists at
            // all.
            hasUnreadActivityUseCase
                .getHasUnreadInboxActivity()
                .onEach { hasUnreadActivity -> updateShowDefault(hasUnreadActivity) }
                .launchIn(viewModelScope)
        }

        // Check feature flags
        viewModelScope.launch {
            // Runs in the background; when the flag turns true the combined state is rebuilt with
            // the star option shown.
            isActivityStarEnabled.value = checkFeatureFlagUseCase.isFeatureAvailable(FeatureFlag.ActivityStar)
        }

        // combine waits until each of the five flows has emitted once, so the initialValue with
        // showIsLoading true is shown until then; Eagerly starts collecting at construction, even
        // with no subscriber. The outer combine only copies selectedTab, so switching tabs does
        // not rerun buildUiState.
        uiState = combine(
            activityDataFlow,
            identities,
            isActivityStarEnabled,
            isLoadingMore,
            isRefreshing,
            ::buildUiState,
        )
            .combine(headerState) { state, header ->
                state.copy(selectedTab = header.selectedTab)
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = InboxUiState(
                    showStarOption = false,
                    showIsLoading = true,
                    showIsPullToRefresh = false,
                    showIsLoadingNextPage = false,
                    hasActiveFilters = false,
                    allItemsList = emptyList(),
                    isIdentityInbox = hasIdentityId,
                    showComposeEmailButton = false,
                    selectedActivityView = headerState.value.selectedActivityType,
                ),
            )
    }

    /**
     * Drives the badge on the approved tab through headerState.
     */
    private fun updateShowDefault(hasUnreadActivity: Boolean) {
        headerState.update {
            it.copy(
                showApprovedBadge = hasUnreadActivity,
            )
        }
    }

    /**
     * Example: a Loading resource with isLoadingMore false and isRefreshing true gives
     * showIsLoading true and showIsPullToRefresh true; with isLoadingMore true both are false and
     * showIsLoadingNextPage is true.
     */
    private fun buildUiState(
        activityResource: Resource<List<ActivityInfo>>,
        cloaks: List<Cloak>,
        showStarOption: Boolean,
        isLoadingMore: Boolean,
        isRefreshing: Boolean,
    ): InboxUiState {
        // Same value as the field of that name; the lines below use this.hasIdentityId explicitly.
        val hasIdentityId = identityId != null
        val selectedCloak = cloaks.find { it.id == identityId }
        val isLoading = activityResource is Resource.Loading
        val showIsPullToRefresh = isLoading && !isLoadingMore && isRefreshing
        val showIsLoading = isLoading && !isLoadingMore
        // The count is read from the current header, not from a combined value.
        val hasActiveFilters = headerState.value.activeFilterCount > 0

        // Rows whose identity is not among the observed cloaks are dropped, so no row is built
        // without its cloak.
        val allItems = activityResource.data.orEmpty().mapNotNull { activityInfo ->
            val cloak = cloaks.find { activityInfo.identityId == it.id } ?: return@mapNotNull null
            // When the cloak replaces phone numbers the contact is hidden: the row then shows the
            // cloak's name, or null if that name is empty.
            val contact = activityInfo.contact.takeIf { !cloak.replacePhoneNumber }
            val contactAlias = if (contact != null) {
                ContactUiState(contact, true).cloakedInformation
            } else {
                cloak.name.takeIf { it.isNotEmpty() }
            }

            // Only starred rows from a blocked contact are removed; unstarred ones stay, and rows
            // whose contact is hidden skip this check.
            if (activityInfo.isStarred && contact != null && ContactUiState(contact, true).isBlocked) {
                return@mapNotNull null
            }

            val identityThumbnailUiModel = cloak.toThumbnailUiModel()

            // Email and message activities become the two row types; a call activity throws
            // IllegalStateException from inside the combine.
            when (activityInfo) {
                is EmailActivity -> {
                    // Null when the contact is hidden or its id is not an email contact id.
                    val emailContactId = contact?.contactId as? EmailContactId
                    val emailContent = activityInfo.emailContent
                    val deliveryDateTime = emailContent.deliveryDateTime.toSystemLocalDateTime()
                    EmailThreadUiModel(
                        activityId = activityInfo.id,
                        identityId = cloak.id,
                        threadId = emailContent.threadId,
                        isRead = activityInfo.isRead,
                        isStarred = activityInfo.isStarred,
                        contactId = emailContactId,
                        identityName = cloak.name,
                        contactName = contactAlias,
                        deliveryDate = deliveryDateTime,
                        previewContent = emailContent.bodyPreview.orEmpty(),
                        subject = emailContent.subject.orEmpty(),
                        thumbnail = identityThumbnailUiModel,
                        attachments = emailContent.attachments,
                    )
                }
                is MessageActivity -> {
                    val phoneContactId = contact?.contactId as? PhoneContactId
                    val messageContent = activityInfo.messageContent
                    val lastMessageDateTime = messageContent.deliveryDateTime.toSystemLocalDateTime()

                    // Example: three media items give Attachments(3) whatever the text is; with no
                    // media the text preview is the content, or empty when it is null.
                    val previewContent = if (messageContent.mediaList.isNotEmpty()) {
                        PhoneConversationPreviewContent.Attachments(messageContent.mediaList.size)
                    } else {
                        PhoneConversationPreviewContent.Text(messageContent.content.orEmpty())
                    }

                    // threadId and conversationId both hold the conversation id, so openItem and
                    // the star toggle can use threadId for either row type.
                    PhoneConversationUiModel(
                        activityId = activityInfo.id,
                        identityId = cloak.id,
                        threadId = messageContent.conversationId,
                        isRead = activityInfo.isRead,
                        isStarred = activityInfo.isStarred,
                        contactId = phoneContactId,
                        identityName = cloak.name,
                        conversationId = messageContent.conversationId,
                        contactName = contactAlias,
                        deliveryDate = lastMessageDateTime,
                        previewContent = previewContent,
                        thumbnail = identityThumbnailUiModel,
                    )
                }
                is CallActivity -> error("Global inbox does not support call activities")
            }
        }

        // Example: an identity inbox on All shows the identity's display name, which is null until
        // its cloak is observed; the global inbox on Emails shows the string mapped by
        // getViewLabelResId.
        val displayName = if (this.hasIdentityId && headerState.value.selectedActivityType == InboxActivityTypeView.All) {
            selectedCloak?.displayName
        } else {
            resourceProvider.getFormattedString(headerState.value.selectedActivityType.getViewLabelResId())
        }

        val thumbnailUiModel = selectedCloak?.toThumbnailUiModel()

        // The compose button is shown only in an identity inbox whose identity has a cloaked email
        val hasEmails = this.hasIdentityId && selectedCloak?.email is CloakedEmail

        return InboxUiState(
            showStarOption = showStarOption,
            showIsLoading = showIsLoading,
            showIsPullToRefresh = showIsPullToRefresh,
            showIsLoadingNextPage = isLoadingMore,
            hasActiveFilters = hasActiveFilters,
            allItemsList = allItems,
            isIdentityInbox = this.hasIdentityId,
            title = displayName,
            identityThumbnail = thumbnailUiModel,
            showComposeEmailButton = hasEmails,
            selectedActivityView = headerState.value.selectedActivityType,
        )
    }

    /**
     * Ids missing from the current rows are ignored; when none match, nothing is launched and
     * pendingUndoDelete is left unchanged.
     */
    fun onDeleteItemsClicked(items: Set<ActivityId>) {
        val allItems = uiState.value.allItemsList

        val selectedItems = allItems.filter { items.contains(it.activityId) }

        val selectedEmails = selectedItems
            .filterIsInstance<EmailThreadUiModel>()

        val selectedMessages = selectedItems
            .filterIsInstance<PhoneConversationUiModel>()

        if (selectedEmails.isEmpty() && selectedMessages.isEmpty()) {
            return
        }

        viewModelScope.launch {
            deleteItems(
                selectedEmails,
                selectedMessages,
            )
        }
    }

    /**
     * Keeps the current unread-only choice, builds a new loader for the type and sends the pager
     * to the approved tab.
     */
    fun filterByActivityType(activityType: InboxActivityTypeView) {
        headerState.update {
            it.copy(
                selectedActivityType = activityType,
            )
        }
        val showUnreadOnly = headerState.value.inboxFilter == InboxFilterOption.UNREAD_ONLY
        pageLoader.value =
            activityRepository.createInboxPageLoader(identityId, activityType, showUnreadOnly, viewModelScope)
        screenTabEvents.offerSucceeded(InboxScreenTab.Approved)
    }

    // InboxActions, as the rows and the screen's lambdas call it.
    override fun onOpenInboxItem(item: InboxItemUiModel) = openItem(item)

    override fun onSelectTab(tab: InboxScreenTab) = selectTab(tab)

    override fun onFilterByActivityType(activityType: InboxActivityTypeView) = filterByActivityType(activityType)

    override fun refreshInbox() = refreshContent()

    override fun loadMoreInboxItems() = onBottomOfPageReached()

    // The toggle marks its rows read when any is unread, else unread: it is given only the rows
    // the call changes.
    override fun onMarkAsRead(activityIds: Set<ActivityId>) =
        onToggleReadStatusClicked(rowsWithReadState(activityIds, isRead = false))

    override fun onMarkAsUnread(activityIds: Set<ActivityId>) =
        onToggleReadStatusClicked(rowsWithReadState(activityIds, isRead = true))

    /**
     * Example: for ids {a, b, c} where a is unread, onMarkAsRead passes {a} and the toggle marks
     * it read, while onMarkAsUnread passes {b, c}, all read, so the toggle marks them unread; an
     * empty result makes the toggle return early.
     */
    private fun rowsWithReadState(activityIds: Set<ActivityId>, isRead: Boolean): Set<ActivityId> =
        uiState.value.allItemsList.filter { it.activityId in activityIds && it.isRead == isRead }.map { it.activityId }.toSet()

    override fun onArchive(activityIds: Set<ActivityId>) = archive(activityIds)

    override fun onDelete(activityIds: Set<ActivityId>) = onDeleteItemsClicked(activityIds)

    override fun onFilterOptionClicked(option: InboxFilterOption) = applyFilterOption(option)

    override fun showFilterSheet() {
        bottomSheetEvents.offerSucceeded(GlobalInboxViewFilterBottomSheet)
    }

    // The top bar's back arrow in an identity's inbox.
    fun onBackPress() {
        // Inside the bottom navigation the back call goes through the bottom nav; otherwise
        // through plain back navigation.
        if (inBottomNavigation) navigator.goBackInBottomNav(null) else navigator.navigateBack(null)
    }

    // The drawer's identity rows open that identity's inbox.
    fun onNavigationDrawerItemClick(identityId: Long) {
        // Carries inBottomNavigation on, so the opened inbox goes back the same way.
        navigator.navigate(Destination.MoveToIdentityInbox(cloakID = identityId, inBottomNavigation = inBottomNavigation))
    }

    fun refresh() = refreshContent()

    /**
     * The flag is set before the refresh call so the next Loading state is shown as
     * pull-to-refresh.
     */
    fun refreshContent() {
        viewModelScope.launch {
            isRefreshing.update { true }
            pageLoader.value.refresh()
        }
    }

    fun onRetryLoadingClicked() {
        viewModelScope.launch {
            // Acts on whichever loader is current when the retry runs.
            pageLoader.value.loadPreviousPage()
        }
    }

    /**
     * Example: two selected rows with one starred give true, so both are starred; two starred rows
     * give false and both are unstarred; an empty selection gives false with an empty id list.
     */
    fun onToggleStarredClicked(items: Set<ActivityId>) {
        viewModelScope.launch {
            val allItems = uiState.value.allItemsList
            val selectedItems = allItems.filter { items.contains(it.activityId) }
            // Star the selection if any selected item is not starred yet
            val shouldSetAsStarred = selectedItems.isEmpty().not() && selectedItems.any { !it.isStarred }

            val threadIds = selectedItems.map {
                it.threadId
            }
            activityRepository.updateStarForActivityThreads(threadIds, shouldSetAsStarred)
                .onFailure {
                    requestErrors.emit(RequestError.throwableToRequestErrorInstance(it))
                }
        }
    }

    /**
     * Clears the pending event before the permanent delete starts, and reports a failed delete on
     * requestErrors.
     */
    fun onUndoDeleteItemsEventTimedOut(undoEvent: InboxItemsUndoDeleteEvent) {
        pendingUndoDelete.value = null
        viewModelScope.launch {
            deleteInboxItemsUseCase.deletePermanentlyAsync(undoEvent.threadIds, undoEvent.conversationIds)
                .onFailure { requestErrors.emit(RequestError.throwableToRequestErrorInstance(it)) }
        }
    }

    /**
     * Restores the locally deleted items for the same thread and conversation ids that the event
     * carries.
     */
    fun onUndoDeleteItemsClicked(undoEvent: InboxItemsUndoDeleteEvent) {
        viewModelScope.launch {
            deleteInboxItemsUseCase.undoLocalDeletion(undoEvent.threadIds, undoEvent.conversationIds)
        }
    }

    /**
     * The flag wraps the loadNextPage call, so reaching the bottom again while it is set does
     * nothing.
     */
    fun onBottomOfPageReached() {
        if (isLoadingMore.value) return
        viewModelScope.launch {
            isLoadingMore.value = true
            pageLoader.value.loadNextPage()
            isLoadingMore.value = false
        }
    }

    /**
     * Rebuilds the loader with the current activity type; unlike filterByActivityType it leaves
     * the selected tab as it is.
     */
    fun applyFilterOption(filter: InboxFilterOption) {
        headerState.update { it.copy(inboxFilter = filter) }
        val activityType = headerState.value.selectedActivityType
        val showUnreadOnly = filter == InboxFilterOption.UNREAD_ONLY
        pageLoader.value =
            activityRepository.createInboxPageLoader(identityId, activityType, showUnreadOnly, viewModelScope)
    }

    /**
     * identityId must be set here; buildUiState shows the compose button only in an identity
     * inbox. The event is tracked before navigating.
     */
    override fun composeEmail() {
        analyticsManager.track(IdentityEvent.InitActivityCompose())
        navigator.navigate(Destination.MoveToEmailCompose(identityId!!, ""))
    }

    /**
     * Example: three selected rows from two distinct contacts open the multiple-contacts sheet
     * with both ids; rows from one contact open the single-contact sheet; rows with no contact id
     * are skipped, and with none left nothing opens.
     */
    fun archive(selectedItems: Set<ActivityId>) {
        val allItems = uiState.value.allItemsList
        val selectedMessages = allItems
            .filter { selectedItems.contains(it.activityId) }

        val contactIds = selectedMessages.mapNotNull {
            it.contactId
        }.distinct()

        when {
            contactIds.size > 1 -> {
                navigator.navigate(
                    Destination.MultipleContactsActionsBottomSheet(
                        contactIds,
                    ),
                )
            }

            contactIds.size == 1 -> {
                navigator.navigate(
                    Destination.SingleContactActionsBottomSheet(
                        contactIds.first(),
                    ),
                )
            }
        }
    }

    /**
     * The when covers both row types with no else branch, so a new row type will not compile until
     * it is mapped here.
     */
    fun openItem(item: InboxItemUiModel) {
        val type = when (item) {
            is EmailThreadUiModel -> ActivityDetailType.EMAILS_DETAIL
            is PhoneConversationUiModel -> ActivityDetailType.TEXT_DETAIL
        }
        // Both rows carry their thread: the email thread or the phone conversation.
        navigator.navigate(
            ActivityDetailDestination.Main(
                cloakID = item.identityId,
                activityID = item.activityId,
                conversationOrEmailThreadId = item.threadId,
                type = type,
                shouldRefreshData = false,
            ),
        )
    }

    /**
     * The flag is reset after success and after failure, so the progress dialog always closes; on
     * success the new cloak's detail screen opens.
     */
    fun onCreateIdentityClicked() {
        viewModelScope.launch {
            isCreatingIdentity.update { true }

            identityRepository.createCloak()
                .onSuccess {
                    navigator.navigate(IdentityDestination.Detail(it.id))
                }.onFailure {
                    requestErrors.emit(RequestError.throwableToRequestErrorInstance(it))
                }

            isCreatingIdentity.update { false }
        }
    }

    /**
     * Example: one unread email and two read messages give shouldMarkRead true, so only that
     * email's thread id is sent and the conversation list is empty; identityId is null in the
     * global inbox.
     */
    fun onToggleReadStatusClicked(items: Set<ActivityId>) {
        val allItems = uiState.value.allItemsList
        val selectedItems = allItems.filter { items.contains(it.activityId) }

        val selectedEmails = selectedItems
            .filterIsInstance<EmailThreadUiModel>()

        val selectedMessages = selectedItems
            .filterIsInstance<PhoneConversationUiModel>()

        if (selectedEmails.isEmpty() && selectedMessages.isEmpty()) {
            return
        }

        // Mark the selection as read if any selected item is unread, otherwise mark it as unread
        val shouldMarkRead = selectedEmails.any { !it.isRead } ||
            selectedMessages.any { !it.isRead }

        viewModelScope.launch {
            setInboxItemsReadStatusUseCase.setItemsReadStatus(
                isRead = shouldMarkRead,
                conversationIds = selectedMessages
                    .filter { if (shouldMarkRead) !it.isRead else it.isRead }
                    .map { it.conversationId },
                threadIds = selectedEmails
                    .filter { if (shouldMarkRead) !it.isRead else it.isRead }
                    .map { it.threadId },
                identityId = identityId,
            ).onFailure {
                requestErrors.emit(RequestError.throwableToRequestErrorInstance(it))
            }
        }
    }

    /**
     * Only the header changes; uiState picks up the new tab through its outer combine.
     */
    fun selectTab(tabChanged: InboxScreenTab) {
        headerState.update {
            it.copy(
                selectedTab = tabChanged,
            )
        }
    }

    /**
     * Emails are deleted by thread id and messages by conversation id; a false result emits
     * ConnectivityError and no undo event is created.
     */
    private suspend fun deleteItems(
        emails: List<EmailThreadUiModel>,
        messages: List<PhoneConversationUiModel>,
    ) {
        val emailIds = emails
            .map { it.threadId }
        val phoneIds = messages
            .map { it.conversationId }

        val isDeleteSuccessful = deleteInboxItemsUseCase.deleteLocally(emailIds, phoneIds)
        if (isDeleteSuccessful) {
            pendingUndoDelete.value = InboxItemsUndoDeleteEvent(
                conversationIds = phoneIds,
                threadIds = emailIds,
            )
        } else {
            requestErrors.emit(ConnectivityError)
        }
    }
}

/**
 * Gives the title string for each activity type; the when has no else branch, so a new type must
 * be mapped here.
 */
private fun InboxActivityTypeView.getViewLabelResId(): Int = when (this) {
    InboxActivityTypeView.All -> R.string.inbox_title_all
    InboxActivityTypeView.Messages -> R.string.inbox_filter_messages
    InboxActivityTypeView.Emails -> R.string.identity_search_filter_email
    InboxActivityTypeView.Starred -> R.string.inbox_filter_starred
}
