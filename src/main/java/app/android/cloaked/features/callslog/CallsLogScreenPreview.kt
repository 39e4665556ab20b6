/*
 * Builds a three-row calls-log screen for previews and hands it to CallsLogContent with fakes for
 * every action and view model. The rows come from one outgoing call. Header, scroll and selection
 * state are created locally, so nothing is loaded or persisted.
 */
package app.android.cloaked.features.callslog

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.CallsLogView
import app.android.cloaked.features.activity.common.ActivityActionViewModelFake
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.requests.FakePendingRequestsActions
import app.android.cloaked.features.requests.PendingRequestsUiState
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.compose.rememberMultiSelectionState
import java.time.LocalDateTime

@Composable
fun CallsLogScreenPreview() {
    val mockItem = CallsLogItemUiModel(
        ActivityId(0),
        0L,
        IdentityThumbnailUiModel.placeholder,
        LocalDateTime.now(),
        null,
        CallType.Outgoing,
        "Amazon",
        null,
        false,
    )

    // The three false flags are positional, so reordering CallsLogUiState's parameters would
    // silently swap their meaning.
    val mockUiState = CallsLogUiState(
        false,
        false,
        false,
        listOf(
            mockItem,
            mockItem.copy(activityId = ActivityId(1)),
            mockItem.copy(activityId = ActivityId(2)),
        )
    )

    CallsLogContent(
        headerState = CallsLogHeaderState(
            view = CallsLogView.All,
            tab = CallsLogScreenTab.Approved,
            isNotAllowedContactsVisible = true
        ),
        viewModel = FakeCallsLogViewModel(),
        state = mockUiState,
        eventFlow = UiEventsFlow<Nothing>(),
        scrollState = rememberLazyListState(),
        pendingRequestsState = PendingRequestsUiState(emptyList(), false, false),
        pendingRequestsActions = FakePendingRequestsActions(),
        activityActionsViewModel = ActivityActionViewModelFake(),
        onSelectionChanged = {},
        multiSelectionState = rememberMultiSelectionState()
    )
}
