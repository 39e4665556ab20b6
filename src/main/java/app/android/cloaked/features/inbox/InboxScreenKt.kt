/*
 * Builds the inbox screen in Compose. InboxScreen obtains the inbox, activity-action and
 * pending-request view models from Hilt, collects their state with lifecycle awareness, and passes
 * it through a navigation drawer and a bottom-sheet scaffold into InboxContent. InboxContent
 * drives a pager with one page per InboxScreenTab: page 0 is the inbox list and page 1 the
 * pending-request list. Tab changes come from the tab bar or from the view model's tabEvents, and
 * both paths scroll the pager and call onSelectTab. One MultiSelectionStateHolder of ActivityId is
 * shared by the rows, the selection bar, tab-bar visibility and back handling, while every
 * snackbar goes through one SnackbarHostState.
 */
package app.android.cloaked.features.inbox

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.material.icons.rounded.Star
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.android.cloaked.common.formatRelativeTime
import app.android.cloaked.common.formatTime
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Create
import androidx.compose.material.icons.outlined.FindInPage
import androidx.compose.material.icons.rounded.Inbox
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Badge
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.InboxActivityTypeView
import app.android.cloaked.features.activity.common.ActivityActionViewModel
import app.android.cloaked.features.activity.common.showUndoSnackbar
import app.android.cloaked.features.common.DefaultEmptyState
import app.android.cloaked.features.common.ShimmerInboxListItem
import app.android.cloaked.features.design.components.ProgressDialogWithFlow
import app.android.cloaked.features.design.components.TwoButtonSnackbarLambdas
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.TextOnlyButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.requests.PendingRequestsActions
import app.android.cloaked.features.requests.pendingRequestList
import app.android.cloaked.features.requests.HandlePendingRequestsSnackbars
import app.android.cloaked.features.requests.PendingRequestsUiState
import app.android.cloaked.features.requests.PendingRequestsViewModel
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.navigation.rememberNavigationResult
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.compose.BackPressHandler
import app.android.cloaked.utils.ui.compose.EndOfListReachedHandler
import app.android.cloaked.utils.ui.compose.EventHandler
import app.android.cloaked.utils.ui.compose.LifecycleLaunchedEffect
import app.android.cloaked.utils.ui.compose.MultiSelectionStateHolder
import app.android.cloaked.utils.ui.compose.collectWithLifecycle
import app.android.cloaked.utils.ui.compose.rememberMultiSelectionState
import app.android.cloaked.utils.ui.compose.statusBarsPadding
import app.android.cloaked.utils.ui.compose.screenInsetsPadding
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Draws a one-dp, full-width line in the divider colour; InboxContent places it between the pager
 * and the selection action bar.
 */
@Composable
fun BottomNavigationDivider() {
    Spacer(
        modifier = Modifier
            .height(1.dp)
            .fillMaxWidth()
            .background(Colors.Primary.getDivider(), RectangleShape)
    )
}

/**
 * Pads the snackbar host by 16dp and keeps it clear of the status bar and screen insets, then
 * draws every snackbar's data with TwoButtonSnackbarLambdas.twoButtonSnackbarLambda1.
 */
@Composable
fun TwoButtonSnackbarHost(
    state: SnackbarHostState
) {
    SnackbarHost(
        hostState = state,
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .statusBarsPadding()
            .screenInsetsPadding(),
        snackbar = { data -> TwoButtonSnackbarLambdas.twoButtonSnackbarLambda1(data) }
    )
}

/**
 * Shows a label on the left and an underlined, clickable text on the right; the caller decides
 * what a tap does.
 */
@Composable
fun ClearFilterBar(
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.filter_applied),
            color = Colors.Primary.getPrimary(),
            style = TextStyles.body1
        )
        
        // The weighted spacer takes up all the remaining width, so the clickable text sits against
        // the end edge of the row whatever the label's length.
        Spacer(modifier = Modifier.weight(1f))
        
        Text(
            text = stringResource(R.string.clear_filter),
            modifier = Modifier.clickable(onClick = onClick),
            color = Colors.Primary.getPrimary(),
            textDecoration = TextDecoration.Underline,
            style = TextStyles.hintMedium
        )
    }
}


/**
 * The caller supplies the modifier (InboxList centres it in its Box), and the extra 40dp y-offset
 * moves the icon and text slightly below the true centre.
 */
@Composable
fun FilterEmptyState(modifier: Modifier) {
    Column(
        modifier = modifier.offset(y = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(imageVector = Icons.Outlined.FindInPage, contentDescription = null, modifier = Modifier.size(100.dp), tint = Colors.Primary.getPrimary())

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = stringResource(R.string.no_matching_found),
            color = Colors.Primary.getPrimary(),
            style = TextStyles.titleLarge
        )
    }
}

/**
 * Connects each view model's event streams to the one SnackbarHostState.
 * SnackbarHostState.showSnackbar suspends until the snackbar is dismissed, so code after it in a
 * handler runs only once the user acts on the snackbar or it times out.
 */
@Composable
fun HandleSnackbarMessages(
    snackbarHostState: SnackbarHostState,
    viewModel: InboxViewModel,
    actionViewModel: ActivityActionViewModel,
    pendingRequestsViewModel: PendingRequestsViewModel,
    context: Context
) {
    // Handle inbox snackbar events
    EventHandler(viewModel.activityRequestErrors) { message ->
        snackbarHostState.showSnackbar(message.toErrorMessage(context))
        // Once an activity request error has been shown, both the inbox and the pending-request
        // list are reloaded.
        viewModel.refresh()
        pendingRequestsViewModel.refreshData()
    }
    // undoEvents can hold null, and filterNotNull drops those values. Keying remember on the flow
    // builds the filtered flow once per flow instance, so EventHandler does not get a new flow
    // object on every recomposition.
    val actionMessages = remember(actionViewModel.undoEvents) { actionViewModel.undoEvents.filterNotNull() }
    EventHandler(actionMessages) { message ->
        showUndoSnackbar(snackbarHostState, message, context, actionViewModel)
    }
    EventHandler(viewModel.errorEvents) { messageRes ->
        snackbarHostState.showSnackbar(messageRes.toErrorMessage(context))
    }
    // pendingUndoDelete is a mutable value that this handler itself resets to null after an undo,
    // and that null is filtered out so the reset shows no second snackbar. For example, with count
    // 3 the message gets the number 3 plus the plural form of common_message picked for 3.
    val undoMessages = remember(viewModel.pendingUndoDelete) { viewModel.pendingUndoDelete.filterNotNull() }
    EventHandler(undoMessages) { message ->
        val result = snackbarHostState.showSnackbar(
            message = context.getString(R.string.activity_snackbar_deleted, message.count, context.resources.getQuantityString(R.plurals.common_message, message.count)),
            actionLabel = context.getString(R.string.common_undo).uppercase()
        )
        // ActionPerformed means the UNDO action was tapped. Any other result, such as a swipe or a
        // timeout, goes to onUndoDeleteItemsEventTimedOut instead, and in that branch this code
        // leaves pendingUndoDelete unchanged.
        if (result == SnackbarResult.ActionPerformed) {
            viewModel.onUndoDeleteItemsClicked(message)
            viewModel.pendingUndoDelete.value = null
        } else {
            viewModel.onUndoDeleteItemsEventTimedOut(message)
        }
    }
    // Handle pending requests snackbars
    HandlePendingRequestsSnackbars(snackbarHostState, context, pendingRequestsViewModel)
}

/**
 * Emits one InboxListItem per entry of uiState.allItemsList, in list order, with the shared
 * selection holder and actions.
 */
@Composable
fun InboxResultList(
    listState: LazyListState,
    actions: InboxActions,
    uiState: InboxUiState,
    holder: MultiSelectionStateHolder<ActivityId>,
) {
    LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
        items(uiState.allItemsList) { item ->
            InboxListItem(item = item, holder = holder, actions = actions)
        }
    }
}

@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InboxScreen(
    onSelectionChanged: (Boolean) -> Unit = {},
) {
    val viewModel = hiltViewModel<InboxViewModel>()
    val actionViewModel = hiltViewModel<ActivityActionViewModel>()
    val pendingRequestsViewModel = hiltViewModel<PendingRequestsViewModel>()
    val navigator = LocalNavigator.current
    val context = LocalContext.current
    // This one remembered SnackbarHostState is shared by HandleSnackbarMessages, which posts to
    // it, and TwoButtonSnackbarHost, which displays it.
    val snackbarHostState = remember { SnackbarHostState() }
    val listState = rememberLazyListState()
    // The selection holder outlives recompositions and is shared by the rows, the top bar, the tab
    // bar's visibility, back handling and the selection action bar.
    val holder = rememberMultiSelectionState<ActivityId>()
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // This scope is used to close the drawer from non-suspending callbacks such as the back press
    // handler.
    val scope = rememberCoroutineScope()

    // The three collected states drive the whole tree. uiState and headerState feed the list, tabs
    // and top bar, while pendingState feeds page 1 and the tab badge.
    val uiState by collectWithLifecycle(viewModel.uiState)
    val headerState by collectWithLifecycle(viewModel.headerState)
    val pendingState by collectWithLifecycle(pendingRequestsViewModel.uiState)

    // Through the project's lifecycle helper, reloads the inbox and reports the current selection
    // state again, so the caller's view matches the holder's.
    LifecycleLaunchedEffect {
        viewModel.refresh()
        onSelectionChanged(holder.hasSelection)
    }
    // A result posted under the "activity_detail_action_result" key by another destination arrives
    // untyped (Any?) and is passed unchanged to actionViewModel.onActionResult.
    EventHandler(navigator.rememberNavigationResult<Any?>("activity_detail_action_result")) { result ->
        actionViewModel.onActionResult(result)
    }
    // Keyed on allItemsList, so every time the list changes the holder gets a fresh ArrayList copy
    // of the current activityIds as its available items.
    LaunchedEffect(uiState.allItemsList) {
        holder.updateAvailableItems(ArrayList(uiState.activityIds))
    }
    // This one callback reports two things: selection changes here and drawer open or close below.
    // The caller therefore gets true whenever a selection starts or the drawer opens.
    LaunchedEffect(holder.hasSelection) {
        onSelectionChanged(holder.hasSelection)
    }
    LaunchedEffect(drawerState.isOpen) {
        onSelectionChanged(drawerState.isOpen)
    }
    // While any row is selected, back clears the selection instead of leaving the screen.
    BackPressHandler(enabled = holder.hasSelection) { holder.clearSelection() }
    // Reports false when the screen leaves composition, so the caller is not left in selection
    // mode after navigating away.
    DisposableEffect(Unit) {
        onDispose { onSelectionChanged(false) }
    }

    HandleSnackbarMessages(
        snackbarHostState = snackbarHostState,
        viewModel = viewModel,
        actionViewModel = actionViewModel,
        pendingRequestsViewModel = pendingRequestsViewModel,
        context = context
    )
    // Each scroll-to-top event animates the shared listState back to the first row.
    EventHandler(viewModel.scrollToTopEvents) { listState.animateScrollToItem(0) }
    // The drawer content reads the same viewModel and uiState as the main content.
    ModalNavigationDrawer(
        drawerContent = {
            InboxScreenDrawerContent(drawerState = drawerState, viewModel = viewModel, uiState = uiState)
        },
        modifier = Modifier.fillMaxWidth(),
        drawerState = drawerState
    ) {
        // rememberUpdatedState wraps uiState and headerState, so the sheet and top-bar lambdas
        // read the latest values through State without needing new lambdas.
        MultipleBottomSheetsScaffold(
            openBottomSheetEvents = viewModel.bottomSheetEvents,
            sheetContent = { InboxScreenSheetContent(it, viewModel, rememberUpdatedState(uiState)) },
            topBar = { InboxScreenTopBar(viewModel, holder, rememberUpdatedState(uiState), rememberUpdatedState(headerState), scope, drawerState) },
            snackbarHost = { TwoButtonSnackbarHost(snackbarHostState) }
        ) {
            // Placed inside the drawer's content, so back closes an open drawer. The close call
            // suspends, so it is launched in the remembered scope.
            BackPressHandler(enabled = drawerState.isOpen) { scope.launch { drawerState.close() } }
            InboxContent(
                header = headerState,
                uiState = uiState,
                actions = viewModel,
                eventsFlow = viewModel.tabEvents,
                holder = holder,
                listState = listState,
                pendingRequestsState = pendingState,
                pendingRequestsActions = pendingRequestsViewModel
            )
        }
    }
    // The progress dialog is shown while either view model is processing
    val progressDialogFlow = remember(pendingRequestsViewModel.isProcessing, viewModel.isProcessing) {
        // Emits true while either flow is true; for example, requests false and inbox true gives
        // true. Keying remember on both flows builds the combined flow once.
        combine(pendingRequestsViewModel.isProcessing, viewModel.isProcessing) { requestsProcessing, inboxProcessing ->
            requestsProcessing || inboxProcessing
        }
    }
    // ProgressDialogWithFlow receives the combined Boolean flow built above.
    ProgressDialogWithFlow(progressDialogFlow)
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PagerView(
    pagerState: PagerState,
    uiState: InboxUiState,
    actions: InboxActions,
    pendingState: PendingRequestsUiState,
    pendingRequestsActions: PendingRequestsActions,
    holder: MultiSelectionStateHolder<ActivityId>,
    listState: LazyListState
) {
    // Swiping is turned off, so pages change only through animateScrollToPage calls from the tab
    // bar or tab events. The page count comes from InboxScreenTab.values().size.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize(),
        userScrollEnabled = false
    ) { page ->
        when (page) {
            // Page 0 is the inbox list with pull-to-refresh and paging. The when has no else, so
            // any page index other than 0 and 1 draws nothing.
            0 -> InboxList(
                listState = listState,
                actions = actions,
                uiState = uiState,
                holder = holder
            )
            1 -> pendingRequestList(pendingState, pendingRequestsActions)
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun InboxContent(
    header: InboxHeaderState,
    uiState: InboxUiState,
    actions: InboxActions,
    eventsFlow: UiEventsFlow<InboxScreenTab>,
    holder: MultiSelectionStateHolder<ActivityId>,
    listState: LazyListState,
    pendingRequestsState: PendingRequestsUiState,
    pendingRequestsActions: PendingRequestsActions
) {
    val scope = rememberCoroutineScope()
    // Starts on the Approved tab's ordinal, and the page count is the number of tab values, so a
    // page index and a tab ordinal match one to one.
    val pagerState = rememberPagerState(initialPage = InboxScreenTab.Approved.ordinal) { InboxScreenTab.values().size }

    // A tab event from the view model scrolls the pager first and then calls onSelectTab, the same
    // two steps the tab bar's own click performs.
    EventHandler(eventsFlow) { tab ->
        pagerState.animateScrollToPage(tab.ordinal)
        actions.onSelectTab(tab)
    }

    // In identity mode the column adds status-bar padding itself; otherwise no padding is applied
    // here.
    Column(
        modifier = if (uiState.isIdentityMode) Modifier.statusBarsPadding() else Modifier
    ) {
        // The tab bar collapses while a selection is open, handing that space to the selection UI.
        AnimatedVisibility(
            visible = !holder.hasSelection
        ) {
            InboxScreenTabBar(
                tab = InboxScreenTab.values()[pagerState.currentPage],
                approvedSelected = header.showApprovedBadge,
                otherSelected = pendingRequestsState.hasItems,
                onTabSelected = { selected ->
                    scope.launch { pagerState.animateScrollToPage(selected.ordinal) }
                    actions.onSelectTab(selected)
                }
            )
        }

        // The filter bar appears only when a filter is active and no selection is open, and
        // tapping its text calls showFilterSheet.
        if (header.hasActiveFilter && !holder.hasSelection) {
            ClearFilterBar { actions.showFilterSheet() }
        }

        // The weight gives the pager all the height left after the tab bar, filter bar, divider
        // and selection bar.
        Box(modifier = Modifier.weight(1f)) {
                PagerView(
                    pagerState = pagerState,
                    uiState = uiState,
                    actions = actions,
                    pendingState = pendingRequestsState,
                    pendingRequestsActions = pendingRequestsActions,
                    holder = holder,
                    listState = listState,
                )
        }

        BottomNavigationDivider()

        // The selection bar opens only after a 200ms delay and then expands over 250ms, while
        // closing starts at once and shrinks over 250ms.
        AnimatedVisibility(
            visible = holder.hasSelection,
            enter = expandVertically(animationSpec = tween(durationMillis = 250, delayMillis = 200)),
            exit = shrinkVertically(animationSpec = tween(durationMillis = 250))
        ) {
            InboxSelectionActionBar(uiState = uiState, holder = holder, actions = actions)
        }
    }
}

/**
 * Checks cases in order and uses the first match: the Starred view offers a way back to All, then
 * the compose-email button if uiState allows it, and otherwise a refresh button.
 */
@Composable
fun InboxEmptyStateButton(
    uiState: InboxUiState,
    actions: InboxActions
) {
    when {
        uiState.selectedActivityView == InboxActivityTypeView.Starred -> {
            TextOnlyButton(
                stringResource(R.string.view_all_starred_items),
                onClick = { actions.onFilterByActivityType(InboxActivityTypeView.All) },
                icon = Icons.Rounded.Inbox
            )
        }
        
        uiState.showComposeEmailButton -> {
            TextOnlyButton(
                stringResource(R.string.compose_email),
                onClick = { actions.composeEmail() },
                icon = Icons.Outlined.Create
            )
        }
        
        else -> {
            PrimaryStyleButton(
                stringResource(R.string.refresh),
                { actions.refreshInbox() },
                leadingIcon = Icons.Rounded.Refresh,
                iconPadding = 8.dp
            )
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun InboxList(
    listState: LazyListState,
    actions: InboxActions,
    uiState: InboxUiState,
    holder: MultiSelectionStateHolder<ActivityId>,
) {
    // The refreshing flag comes from showIsPullToRefresh, so the spinner stays up until the view
    // model clears that flag.
    val pullRefreshState = rememberPullRefreshState(uiState.showIsPullToRefresh, onRefresh = { actions.refreshInbox() })
    // The Box stacks its children in order. The list is at the bottom, then the empty-filter,
    // empty-inbox and loading overlays, and the pull indicator is on top.
    Box(modifier = Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
        InboxResultList(listState = listState, actions = actions, uiState = uiState, holder = holder)

        // The list is drawn even when these flags are set, so any overlay is drawn above whatever
        // the list shows.
        if (uiState.showEmptyFilteredState) {
            FilterEmptyState(modifier = Modifier.align(Alignment.Center))
        }

        // Title, subtitle and icon all come from uiState, so each view can show its own empty
        // message.
        if (uiState.showEmptyInbox) {
            DefaultEmptyState(
                modifier = Modifier.align(Alignment.Center),
                icon = uiState.icon,
                title = stringResource(uiState.titleResId),
                subtitle = stringResource(uiState.emptyMessageResId),
                button = {
                    InboxEmptyStateButton(
                        uiState = uiState,
                        actions = actions
                    )
                }
            )
        }

        if (uiState.showLoadingWithoutItems) {
            Column(modifier = Modifier
                .fillMaxSize()
                .padding(vertical = 8.dp)) {
                // Draws ten shimmer placeholders, each preceded by an 8dp spacer, while loading
                // with nothing to show.
                repeat(10) { Spacer(modifier = Modifier.height(8.dp)); ShimmerInboxListItem() }
            }
        }

        // Drawn last so the pull indicator sits above the list and any overlay, at the top centre.
        PullRefreshIndicator(uiState.showIsPullToRefresh, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }
    // The project's EndOfListReachedHandler watches listState, with 8 as its argument, and calls
    // loadMoreInboxItems to fetch the next page.
    EndOfListReachedHandler(listState, 8) { actions.loadMoreInboxItems() }
}

@Composable
fun InboxScreenTabBar(
    tab: InboxScreenTab,
    approvedSelected: Boolean,
    otherSelected: Boolean,
    onTabSelected: (InboxScreenTab) -> Unit
) {
    // Tabs are drawn in enum order, so a tab's index equals its ordinal, which the indicator and
    // the badge choice below rely on.
    val tabs = InboxScreenTab.values()
    val selectedIndex = tab.ordinal
    TabRow(
        selectedTabIndex = selectedIndex,
        containerColor = Colors.Surface.getSurface(),
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(Modifier.tabIndicatorOffset(tabPositions[tab.ordinal]))
        },
        divider = {}
    ) {
        tabs.forEachIndexed { index, currentTab ->
            val isSelected = currentTab == tab
            // Only the first tab uses approvedSelected for its badge, and every other tab uses
            // otherSelected. For example, with pending requests present the second tab shows a
            // badge.
            val showBadge = if (index == 0) approvedSelected else otherSelected

            Tab(
                modifier = Modifier,
                selected = isSelected,
                enabled = true,
                onClick = { onTabSelected(currentTab) },
                text = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The tab label is the enum constant's name as written in code, not a
                        // string resource.
                        Text(
                            text = currentTab.name,
                        )
                        if (showBadge) {
                            Badge()
                        }
                    }
                }
            )
        }
    }
}

/**
 * One inbox row: the identity's thumbnail (flipped to a check while selected), the contact or
 * identity name, the time, and the subject and preview. A tap opens the thread, a long press or
 * any tap while a selection is open toggles the row's selection.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun InboxListItem(
    item: InboxItemUiModel,
    holder: MultiSelectionStateHolder<ActivityId>,
    actions: InboxActions,
) {
    // Selection is read fresh on each recomposition from the holder's selectedItems, which drives
    // the background and the avatar check.
    val isSelected = holder.selectedItems.contains(item.activityId)
    // Both item types give the same three values, and the contact name falls back to the identity
    // name when it is null.
    val (name, thumbnail, deliveryDate) = when (item) {
        is EmailThreadUiModel -> Triple(item.contactName ?: item.identityName, item.thumbnail, item.deliveryDate)
        is PhoneConversationUiModel -> Triple(item.contactName ?: item.identityName, item.thumbnail, item.deliveryDate)
    }
    // Email rows use the preview text as it is. For phone rows with attachments, the count fills
    // both the plural choice and the number, so count 2 picks the plural form and shows 2.
    val preview = when (item) {
        is EmailThreadUiModel -> item.previewContent
        is PhoneConversationUiModel -> when (val content = item.previewContent) {
            is PhoneConversationPreviewContent.Text -> content.value
            is PhoneConversationPreviewContent.Attachments ->
                pluralStringResource(R.plurals.message_details_attachments_label, content.count, content.count)
        }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (isSelected) Colors.Primary.getPrimaryFaint() else Colors.Surface.getSurface())
            .combinedClickable(
                onClick = {
                    if (holder.hasSelection) holder.toggleItem(item.activityId) else actions.onOpenInboxItem(item)
                },
                onLongClick = { holder.toggleItem(item.activityId) },
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        // Tapping the avatar always toggles selection, even when no selection is open yet.
        ActivityAvatarWithSelectedState(thumbnail, isSelected) { holder.toggleItem(item.activityId) }
        Column(modifier = Modifier.weight(1f).padding(start = 12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = name,
                    modifier = Modifier.weight(1f),
                    style = InboxListItemTextStyles.titleStyle(isSelected)
                        .copy(fontWeight = if (item.isRead) FontWeight.Normal else FontWeight.Bold),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                if (item.isStarred) {
                    Icon(imageVector = Icons.Rounded.Star, contentDescription = null, modifier = Modifier.size(14.dp), tint = Colors.Primary.getPrimary())
                }
                Text(
                    text = deliveryDate.formatRelativeTime() ?: deliveryDate.formatTime(),
                    modifier = Modifier.padding(start = 4.dp),
                    style = InboxListItemTextStyles.timestampStyle(isSelected),
                )
            }
            // Only email threads have a subject line, so phone rows show just the name and the
            // preview.
            if (item is EmailThreadUiModel) {
                Text(
                    text = item.subject,
                    style = InboxListItemTextStyles.subtitleStyle(isSelected),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            Text(
                text = preview,
                style = InboxListItemTextStyles.previewStyle(isSelected),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * The bar under the list while rows are selected: mark read (or unread when every selected row is
 * read), delete (which also closes the selection) and more, the selected rows' contact actions.
 */
@Composable
fun InboxSelectionActionBar(
    uiState: InboxUiState,
    holder: MultiSelectionStateHolder<ActivityId>,
    actions: InboxActions,
) {
    val selected = holder.selectedItems
    // Keeps only the rows whose activityId is selected, so ids no longer in allItemsList do not
    // count toward the read check.
    val selectedRows = uiState.allItemsList.filter { it.activityId in selected }
    // An empty selection gives false, so the toggle marks items read. For example, two read rows
    // plus one unread row give false, so the action is mark as read.
    val isRead = selectedRows.isNotEmpty() && selectedRows.all { it.isRead }
    InboxMultiSelectionBottomBar(
        onToggleReadStatusClicked = {
            if (isRead) actions.onMarkAsUnread(selected) else actions.onMarkAsRead(selected)
        },
        onDeleteClicked = {
            actions.onDelete(selected)
            holder.clearSelection()
        },
        onMoreClicked = { actions.onArchive(selected) },
        isRead = isRead,
        enabled = selected.isNotEmpty(),
    )
}
