/*
 * Builds the calls log screen, a two-page pager: the first page lists call entries from the
 * calls-log view model and the second shows pending requests from a separate view model. A third
 * view model handles per-entry actions and undo. The top composable collects state, wires
 * lifecycle effects and snackbars, and passes the view models down as action interfaces, so taps
 * flow back into them instead of changing local state. One remembered selection holder is shared
 * by the list, the back handler and the selection action bar. While a selection exists the tab bar
 * collapses and the action bar appears. The pager ignores swipes and moves only on tab clicks and
 * tab-change events.
 */
package app.android.cloaked.features.callslog

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.features.activity.common.ActivityAction
import app.android.cloaked.features.activity.common.ActivityActionViewModel
import app.android.cloaked.features.common.DefaultEmptyState
import app.android.cloaked.features.common.ShimmerInboxListItem
import app.android.cloaked.features.design.components.ProgressDialog
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.requests.HandlePendingRequestsSnackbars
import app.android.cloaked.features.requests.PendingRequestsActions
import app.android.cloaked.features.requests.PendingRequestsUiState
import app.android.cloaked.features.requests.PendingRequestsViewModel
import app.android.cloaked.features.requests.pendingRequestList
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.navigation.observeResult
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.compose.BackPressHandler
import app.android.cloaked.utils.ui.compose.MultiSelectionStateHolder
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.compose.EndOfListReachedHandler
import app.android.cloaked.utils.ui.compose.OnDestinationStarted
import app.android.cloaked.utils.ui.compose.rememberMultiSelectionState
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun CallsLogScreen(onBooleanChanged: (Boolean) -> Unit = {}) {
    // hiltViewModel returns the same instance from the enclosing ViewModelStoreOwner on every
    // recomposition, so state held in these view models outlives recompositions of this
    // composable.
    val viewModel: CallsLogViewModel = hiltViewModel()
    val activityActionViewModel: ActivityActionViewModel = hiltViewModel()
    val pendingRequestsViewModel: PendingRequestsViewModel = hiltViewModel()

    val navigator = LocalNavigator.current
    val context = LocalContext.current

    val snackbarHostState = remember { SnackbarHostState() }
    val lazyListState = rememberLazyListState()

    // The selection holder is created once here and handed down, so list items, the action bar and
    // the back handler all read and clear the same set of ids.
    val selection = rememberMultiSelectionState<ActivityId>()
    // The sheet starts hidden and is opened or closed only through the setHasSelection callback
    // passed to the content below.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val coroutineScope = rememberCoroutineScope()
    val callsLogUiState by viewModel.uiState.collectStateDestinationStarted()
    val headerState by viewModel.headerState.collectStateDestinationStarted()

    val pendingUiState by pendingRequestsViewModel.uiState.collectStateDestinationStarted()

    // Each start of the destination reloads the list and re-sends the current selection flag, so
    // the parent matches the screen on return.
    OnDestinationStarted {
        viewModel.refreshContent()
        onBooleanChanged(selection.hasSelection)
    }

    navigator.observeResult<Any?>("activity_detail_action_result").collectDestinationResumed {
        activityActionViewModel.onActionResult(it)
    }

    LaunchedEffect(selection.hasSelection) {
        onBooleanChanged(selection.hasSelection)
    }

    // drops selected entries that are no longer in the list
    LaunchedEffect(callsLogUiState.allItemsList) {
        // Effect keys compare with equals, so this reruns only when the list contents change, not
        // when a new but equal list is emitted.
        selection.updateAvailableItems(ArrayList(callsLogUiState.allItemsList.map { it.activityId }))
    }

    // onBooleanChanged is fed by two sources, selection and sheet visibility, so whichever changed
    // last decides what the parent sees; for example, hiding the sheet reports false even while a
    // selection is still active.
    LaunchedEffect(sheetState.isVisible) {
        onBooleanChanged(sheetState.isVisible)
    }

    // While a selection exists, back clears it instead of leaving the screen; with nothing
    // selected the handler is disabled and back works as usual.
    BackPressHandler(enabled = selection.hasSelection) { selection.clearSelection() }

    // Keyed on Unit, so the dispose block runs once, when the screen leaves composition: any
    // waiting undo goes to consumePendingUndo and the parent is told false.
    DisposableEffect(Unit) {
        onDispose {
            activityActionViewModel.consumePendingUndo()
            onBooleanChanged(false)
        }
    }

    // Reselecting this screen's bottom navigation item jumps the list to its first entry without
    // animation.
    viewModel.bottomNavReselectionEvents.collectDestinationResumed {
        lazyListState.scrollToItem(0)
    }

    HandleSnackbarMessages(
        snackbarHostState,
        viewModel,
        activityActionViewModel,
        pendingRequestsViewModel,
        context
    )

    // The sheet reads the same header state as the main content, and its actions go to the
    // calls-log view model.
    ModalBottomSheetLayout(
        sheetContent = {
            CallsLogBottomSheet(
                headerState = headerState,
                sheetState = sheetState,
                callsLogActions = viewModel
            )
        },
        sheetState = sheetState
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            CallsLogContent(
                headerState = headerState,
                state = callsLogUiState,
                callsLogActions = viewModel,
                uiEvent = viewModel.tabChangeEvents,
                listState = lazyListState,
                pendingState = pendingUiState,
                pendingActions = pendingRequestsViewModel,
                actionListener = activityActionViewModel,
                setHasSelection = { show ->
                    coroutineScope.launch {
                        // show and hide are suspend functions that animate the sheet, so they need
                        // a coroutine; the composition's scope is used because the callback itself
                        // is not suspending.
                        if (show) sheetState.show() else sheetState.hide()
                    }
                },
                selection = selection
            )

            // The host is declared after the content in the Box, so snackbars draw above the list,
            // anchored to the bottom.
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }

    // The remember keys are the two flows, so the combined flow is built once; building a new one
    // on each recomposition would restart its collection in ProgressDialog.
    val progressDialogFlow = remember(
        pendingRequestsViewModel.isProcessing,
        viewModel.generatingPhoneNumber
    ) {
        // The dialog shows while either side is busy: isProcessing true with generatingPhoneNumber
        // false gives true, and both false hides it. combine emits only after each source has
        // emitted once.
        combine(
            pendingRequestsViewModel.isProcessing,
            viewModel.generatingPhoneNumber
        ) { pendingVisible, callsLogVisible ->
            pendingVisible || callsLogVisible
        }
    }
    ProgressDialog(progressDialogFlow)
}

/**
 * Routes every error and event stream to the shared snackbar host. Data-load errors get a retry
 * snackbar. Toggle-read, number-generation, action and pending-request errors are shown as their
 * toString text, and action events are shown as given. showSnackbar suspends until dismissal, and
 * the host shows one snackbar at a time, so messages from different streams queue instead of
 * replacing each other.
 */
@Composable
private fun HandleSnackbarMessages(
    snackbarHostState: SnackbarHostState,
    viewModel: CallsLogViewModel,
    activityActionViewModel: ActivityActionViewModel,
    pendingRequestsViewModel: PendingRequestsViewModel,
    context: Context
) {
    viewModel.callsDataErrors.collectDestinationResumed {
        showRetrySnackbar(snackbarHostState, context, viewModel, pendingRequestsViewModel)
    }

    viewModel.toggleReadErrors.collectDestinationResumed {
        snackbarHostState.showSnackbar(it.toString())
    }

    viewModel
        .generatingPhoneNumberErrors
        .collectDestinationResumed { snackbarHostState.showSnackbar(it.toString()) }

    // merge lets one collector handle both error streams, and remember keeps the merged flow
    // stable across recompositions.
    remember(viewModel.actionErrors, pendingRequestsViewModel.errors) {
        merge(viewModel.actionErrors, pendingRequestsViewModel.errors)
    }.collectDestinationResumed { snackbarHostState.showSnackbar(it.toString()) }

    activityActionViewModel.uiEvents.collectDestinationResumed {
        snackbarHostState.showSnackbar(it)
    }

    // The undo a delete or block left (here or as a detail screen's result): undo, or made permanent
    // when the snackbar is dismissed.
    remember(activityActionViewModel.undoEvents) { activityActionViewModel.undoEvents.filterNotNull() }
        .collectDestinationResumed { showUndoEventSnackbar(snackbarHostState, context, activityActionViewModel, it) }

    // Pending-request snackbars are handled elsewhere but use the same host, so they queue with
    // the ones above.
    HandlePendingRequestsSnackbars(
        snackbarHostState = snackbarHostState,
        context = context,
        pendingRequestsViewModel = pendingRequestsViewModel,
    )
}

/**
 * Stacks the tab bar, the pager and the selection actions in a column. The pager state lives here,
 * so tab clicks and tab-change events move the same pager.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun CallsLogContent(
    headerState: CallsLogHeaderState,
    state: CallsLogUiState,
    callsLogActions: CallsLogActions,
    uiEvent: UiEventsFlow<CallsLogScreenTab>,
    listState: LazyListState,
    pendingState: PendingRequestsUiState,
    pendingActions: PendingRequestsActions,
    actionListener: ActivityAction,
    setHasSelection: (Boolean) -> Unit,
    selection: MultiSelectionStateHolder<ActivityId>
) {
    val coroutineScope = rememberCoroutineScope()

    // The page count comes from the tab enum, and each page index equals a tab's ordinal;
    // PagerView's when relies on that mapping.
    val pagerState = rememberPagerState(initialPage = CallsLogScreenTab.Approved.ordinal) {
        CallsLogScreenTab.entries.size
    }

    // when other element within the screen changes the tab
    uiEvent.collectDestinationResumed {
        // This only moves the pager; the highlighted tab in the bar still comes from headerState.
        pagerState.animateScrollToPage(it.ordinal)
    }

    Column {
        // The tab bar collapses while a selection is active, so tabs cannot be clicked until the
        // selection is cleared.
        AnimatedVisibility(selection.hasSelection.not()) {
            // Both tabs are always enabled here. A click animates the pager and reports the tab to
            // callsLogActions; the highlight follows headerState.selectedTab, not the pager
            // position.
            CallsLogScreenTabBar(
                selectedTab = headerState.selectedTab,
                approvedEnabled = true,
                otherEnabled = true,
                onTabSelected = { tab ->
                    coroutineScope.launch { pagerState.animateScrollToPage(tab.ordinal) }
                    callsLogActions.onTabSelected(tab)
                }
            )
        }

        // weight(1f) gives the pager all the height left after the tab bar, the divider and the
        // selection actions.
        Box(modifier = Modifier.weight(1f)) {
            PagerView(
                pagerState = pagerState,
                state = state,
                callsLogActions = callsLogActions,
                pendingState = pendingState,
                pendingActions = pendingActions,
                actionListener = actionListener,
                selection = selection,
                listState = listState
            )
        }

        BottomNavigationDivider()

        // The actions expand over 250 ms after a 200 ms delay, and shrink over 250 ms with no
        // delay.
        AnimatedVisibility(
            visible = selection.hasSelection,
            enter = expandVertically(tween(durationMillis = 250, delayMillis = 200)),
            exit = shrinkVertically(tween(durationMillis = 250))
        ) {
            CallsLogSelectionActions(
                state = state,
                selection = selection,
                setHasSelection = setHasSelection,
                callsLogActions = callsLogActions
            )
        }
    }
}

/**
 * userScrollEnabled is false, so pages change only through the animateScrollToPage calls in
 * CallsLogContent. An index that matches no tab ordinal renders nothing.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun PagerView(
    pagerState: PagerState,
    state: CallsLogUiState,
    callsLogActions: CallsLogActions,
    pendingState: PendingRequestsUiState,
    pendingActions: PendingRequestsActions,
    actionListener: ActivityAction,
    selection: MultiSelectionStateHolder<ActivityId>,
    listState: LazyListState
) {
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize(),
        userScrollEnabled = false
    ) { pageIndex ->
        when (pageIndex) {
            CallsLogScreenTab.Approved.ordinal -> {
                CallsLogList(
                    listState = listState,
                    uiState = state,
                    actionListener = actionListener,
                    callsLogActions = callsLogActions,
                    selection = selection
                )
            }

            CallsLogScreenTab.Other.ordinal -> {
                pendingRequestList(pendingState, pendingActions)
            }

            else -> Unit
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun CallsLogList(
    listState: LazyListState,
    uiState: CallsLogUiState,
    actionListener: ActivityAction,
    callsLogActions: CallsLogActions,
    selection: MultiSelectionStateHolder<ActivityId>
) {
    // The spinner is driven by uiState.isRefreshing. A pull only calls refreshContent, and the
    // spinner stops once the view model clears the flag.
    val refreshState = rememberPullRefreshState(
        refreshing = uiState.isRefreshing,
        onRefresh = callsLogActions::refreshContent
    )

    Box(modifier = Modifier
        .fillMaxSize()
        .pullRefresh(refreshState)) {

        CallsLogResultList(
            listState = listState,
            uiState = uiState,
            actionListener = actionListener,
            callsLogActions = callsLogActions,
            selection = selection
        )

        // The empty state and the loading rows are drawn after the list in the same Box, so they
        // overlay it instead of replacing it.
        if (uiState.isEmpty) {
            DefaultEmptyState(modifier = Modifier.align(Alignment.Center),
                icon = Icons.Default.Info,
                title = stringResource(id = R.string.calllog_empty_title),
                subtitle = stringResource(id = R.string.calllog_empty_content),
                button = {
                    ShimmerInboxListItem()
                })
        }

        if (uiState.isLoading) {
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)) {
                // Ten placeholder rows, each preceded by an 8 dp gap, stand in for the list while
                // loading.
                repeat(10) {
                    Spacer(modifier = Modifier.height(8.dp))
                    ShimmerInboxListItem()
                }
            }
        }

        // Declared last, so the indicator draws above the list, the empty state and the
        // placeholders.
        PullRefreshIndicator(
            modifier = Modifier.align(Alignment.TopCenter),
            refreshing = uiState.isRefreshing,
            state = refreshState
        )
    }
    // requests the next page when the list gets near its end
    EndOfListReachedHandler(
        lazyListState = listState,
        threshold = 8,
        onEndReached = { callsLogActions.onBottomOfPageReached() }
    )
}

@Composable
private fun CallsLogResultList(
    listState: LazyListState,
    uiState: CallsLogUiState,
    actionListener: ActivityAction,
    callsLogActions: CallsLogActions,
    selection: MultiSelectionStateHolder<ActivityId>,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState
    ) {
        // Items have no key, so rows are matched by position when the list changes.
        items(uiState.allItemsList) { item ->
            CallsLogItem(
                item = item,
                actionListener = actionListener,
                callsLogActions = callsLogActions,
                selection = selection
            )
        }
    }
}

@Composable
private fun CallsLogScreenTabBar(
    selectedTab: CallsLogScreenTab,
    approvedEnabled: Boolean,
    otherEnabled: Boolean,
    onTabSelected: (CallsLogScreenTab) -> Unit
) {
    // values() keeps declaration order, so a tab's position in the row equals its ordinal, which
    // the indicator lookup and the pager both rely on.
    val tabs = CallsLogScreenTab.values()
    // divider = {} removes the row's default divider line.
    TabRow(
        selectedTabIndex = selectedTab.ordinal,
        backgroundColor = Colors.Surface.getSurface(),
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(Modifier.tabIndicatorOffset(tabPositions[selectedTab.ordinal]))
        },
        divider = {}
    ) {
        tabs
            .forEach { tab ->
                val isEnabled = when (tab) {
                    CallsLogScreenTab.Approved -> approvedEnabled
                    CallsLogScreenTab.Other -> otherEnabled
                }
                Tab(
                    selected = tab == selectedTab,
                    enabled = isEnabled,
                    onClick = { onTabSelected(tab) },
                    text = { Text(text = tab.toString()) }
                )
            }
    }
}

/**
 * Draws a full-width 1 dp line in the strong primary color, as the background of an empty Spacer.
 */
@Composable
fun BottomNavigationDivider() {
    Spacer(
        modifier = Modifier
            .height(1.dp)
            .fillMaxWidth()
            .background(Colors.Primary.getPrimaryStrong())
    )
}
