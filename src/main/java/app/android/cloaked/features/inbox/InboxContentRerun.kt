/*
 * Packages the inbox header state, UI state, actions, tab event flow, selection holder, list
 * scroll state and pending-request inputs into a composable function object. Invoking it renders
 * InboxContent with the values captured at construction, so a caller can pass the whole screen
 * body around as a plain no-argument composable.
 */
package app.android.cloaked.features.inbox

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.features.requests.PendingRequestsActions
import app.android.cloaked.features.requests.PendingRequestsUiState
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.compose.MultiSelectionStateHolder

private class InboxContentRerun(
    private val headerState: InboxHeaderState,
    private val uiState: InboxUiState,
    private val actions: InboxActions,
    private val eventsFlow: UiEventsFlow<InboxScreenTab>,
    private val selectionHolder: MultiSelectionStateHolder<ActivityId>,
    private val listState: LazyListState,
    private val pendingRequestsState: PendingRequestsUiState,
    private val pendingRequestsActions: PendingRequestsActions,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        InboxContent(headerState, uiState, actions, eventsFlow, selectionHolder, listState, pendingRequestsState, pendingRequestsActions)
    }
}
