/*
 * Shows an email thread's detail page: a screen composable gets its view models from Hilt, then
 * hands them to a content composable that draws a title, one row per email, an optional bottom bar
 * and a loading indicator in a single lazy list. The screen view model serves as both the action
 * handler and the state holder, and its emailContent flow drives every row. Errors, messages,
 * forwarding results and undo events from several view models all go to one snackbar host. Bottom
 * sheets open from the view model's bottomSheets events, and the preview feeds fakes into the same
 * content composable.
 */
package app.android.cloaked.features.activity.detail.email

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.features.activity.common.ActivityAction
import app.android.cloaked.features.activity.common.ActivityActionViewModel
import app.android.cloaked.features.activity.common.ActivityActionViewModelFake
import app.android.cloaked.features.activity.common.ActivityDetailTopBar
import app.android.cloaked.features.activity.common.showUndoSnackbar
import app.android.cloaked.features.activity.detail.email.forwarding.EmailForwardingViewModel
import app.android.cloaked.features.design.components.AppSnackbarHost
import app.android.cloaked.features.design.components.LoadingIndicator
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.collectFlowActivityResumed
import app.android.cloaked.utils.ui.compose.collectStateActivityStarted
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull

@Composable
fun ActivityEmailDetailContent(
    action: ActivityEmailDetailAction,
    state: ActivityEmailDetailState,
    activityAction: ActivityAction,
) {
    // Reading through the delegate means each new value from emailContent recomposes this content.
    val uiState by state.emailContent.collectStateActivityStarted()
    val lazyListState = rememberLazyListState()
    val navigator = LocalNavigator.current
    // ifEmpty turns an empty title ("") into null, so the elvis falls back to the R.string.email
    // resource; a non-empty title such as "Invoice" is used as is.
    val title = uiState.title.ifEmpty { null } ?: stringResource(R.string.email)

    // The status and navigation bar padding keeps the content out from under the system bars.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(Colors.Surface.surface)
                .statusBarsPadding()
                .navigationBarsPadding(),
    ) {
        // The back control shows only when the thread is not read-only; the last lambda fills the
        // bar's menu content.
        ActivityDetailTopBar(
            title = "",
            subtitle = "",
            onBack = action::onRetryClick,
            showBack = !uiState.isReadOnly,
        ) {
            // The star option shows only when showStarOption is set; the star click reads threadId
            // from the flow's current value at click time and passes the negation of the current
            // starred flag.
            EmailDetailMenuItems(
                showStar = uiState.showStarOption,
                isStarred = uiState.isStarred,
                onStarClick = { activityAction.setThreadMuted(state.emailContent.value.threadId, !uiState.isStarred) },
                onMarkUnreadClick = {
                    activityAction.deleteActivities(uiState.activityIds)
                    navigator.back(null)
                },
                onDeleteClick = { activityAction.updateActivities(uiState.activityIds, ActivityType.Email, true) },
                onMenuOptionClick = action::onCloseClick,
            )
        }

        HorizontalDivider(color = Colors.Primary.divider)

        // weight(1f) gives the list whatever height is left under the top bar and divider. Its
        // items, in order, are: the title at index 0, then one item per email, then the bottom bar
        // if there is one, then the loading indicator.
        LazyColumn(
            modifier = Modifier.weight(1f),
            state = lazyListState,
        ) {
            item {
                SelectionContainer {
                    Text(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                        text = title,
                        style = TextStyles.bodySmall,
                        color = Colors.Primary.primary,
                    )
                }
            }
            val emails = uiState.result
            val header = uiState.isReadOnly
            // Keys come from each email's id, so a row keeps its identity and remembered state
            // when emails are added or reordered. LazyColumn throws on duplicate keys, so two
            // emails that share an id would crash the list.
            items(
                count = emails.size,
                key = { emails[it].email.id.value },
            ) { index ->
                val emailView = emails[index]
                EmailView(
                    emailView = emailView,
                    header,
                    onAttachmentClick = { action.onAttachmentClick(it) },
                    onDownloadAttachmentClick = { action.onAttachmentClick(it) },
                    onEmailSelect = { action.onForwardClick(it.value) },
                    onIdentityClick = { action.onCopyClick() },
                    onRetryClick = { action.onArchiveClick(emailView.activityId.value) },
                )

                // A divider follows each email whose alwaysExpanded flag is false; always-expanded
                // emails get none.
                if (!emailView.alwaysExpanded) {
                    HorizontalDivider(
                        color = Colors.Primary.primaryDisabled,
                    )
                }
            }

            // The bottom bar appears only for threads that are not read-only and have at least one
            // email. It is bound to the last email's activityId, so an empty result adds no bar.
            if (!uiState.isReadOnly) {
                uiState.result.lastOrNull().let { email ->
                    if (email != null) {
                        item {
                            EmailDetailBottomBar(
                                onReplyClick = { action.onSendClick() },
                                onArchiveClick = { action.onReplyClick(email.activityId.value) },
                            )
                        }
                    }
                }
            }

            // The indicator is the last item, so it sits below the emails that have already
            // loaded.
            if (uiState.isLoading) {
                item { LoadingIndicator() }
            }
        }
    }

    // Coordinated scrolling logic
    LaunchedEffect(uiState.result.size) {
        // Because the effect is keyed on the email count, if the count changes again within 500 ms
        // the pending run is cancelled and only the latest count goes on to scroll.
        delay(500)
        uiState.scrollState.let {
            // A negative scrollPosition, or shouldScroll set to false, leaves the list where it
            // is.
            if (it.shouldScroll && it.scrollPosition >= 0) {
                // Item indexes include the title item at index 0, so email n sits at list index n
                // + 1; scrollPosition, the email's index in the thread, is turned into that numbering.
                lazyListState.scrollToItem(it.scrollPosition + 1)
                action.onDeleteClick()
            }
        }
    }
}

/**
 * Hooks the screen view model, the forwarding view model and the shared activity-action view model
 * up to one snackbar host and the bottom-sheet scaffold.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActivityEmailDetailScreen(activityActionViewModel: ActivityActionViewModel) {
    val context = LocalContext.current
    val snackBarHostState = remember { SnackbarHostState() }
    val viewModel: ActivityEmailDetailViewModel = hiltViewModel()

    val bottomSheets = remember(viewModel.bottomSheets) { viewModel.bottomSheets }
    // The bottom-sheet content reads isReadOnly from this state.
    val emailState = viewModel.emailContent.collectStateActivityStarted()

    // showSnackbar suspends until the snackbar is dismissed, and a shared SnackbarHostState shows
    // one at a time, so messages from these four flows queue rather than overlap.
    viewModel.loadErrors.collectFlowActivityResumed {
        // Show error snackbar
        snackBarHostState.showSnackbar(context.getString(R.string.email_render_error))
    }

    viewModel.messages.collectFlowActivityResumed { message ->
        snackBarHostState.showSnackbar(message)
    }

    // Forwarding's outcome: its sheet is closed by the time the forward answers.
    val forwardingViewModel: EmailForwardingViewModel = hiltViewModel()
    forwardingViewModel.uiEvents.collectFlowActivityResumed { message ->
        snackBarHostState.showSnackbar(message)
    }

    // Remembering the filtered flow, keyed on the source flow, lets recomposition reuse it instead
    // of building a new one each time; null undo events never reach the snackbar.
    val undoEvents = remember(activityActionViewModel.undoEvents) { activityActionViewModel.undoEvents.filterNotNull() }
    undoEvents.collectFlowActivityResumed { event ->
        showUndoSnackbar(snackBarHostState, event, context, activityActionViewModel)
    }

    // Each sheet gets the screen view model in three roles (first argument, action and
    // actionState) along with the thread's current read-only flag.
    MultipleBottomSheetsScaffold(
        openBottomSheetEvents = bottomSheets,
        sheetContent = { sheet ->
            EmailDetailBottomSheetContent(
                viewModel,
                sheet,
                activityActionViewModel,
                action = viewModel,
                actionState = viewModel,
                isReadOnly = emailState.value.isReadOnly,
            )
        },
    ) {
        // The outer Box stacks the snackbar host on top of the content, pinned to the bottom
        // centre and lifted above the navigation bar.
        Box {
            ActivityEmailDetailContent(viewModel, viewModel, activityActionViewModel)
            Box(modifier = Modifier.align(Alignment.BottomCenter).navigationBarsPadding()) {
                AppSnackbarHost(snackBarHostState)
            }
        }
    }
}

/**
 * One fake serves as both action and state, matching how the screen passes its single view model
 * twice.
 */
@Preview
@Composable
fun PreviewActivityEmailDetailScreen() {
    val actionViewModel = ActivityEmailDetailViewModelFake()
    val activityActionViewModel = ActivityActionViewModelFake()
    InLightAndDarkTheme {
        ActivityEmailDetailContent(
            actionViewModel,
            actionViewModel,
            activityActionViewModel,
        )
    }
}
