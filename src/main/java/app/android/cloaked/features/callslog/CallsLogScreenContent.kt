/*
 * Bundles every input of CallsLogContent into constructor fields, so that the call can be passed
 * around as a plain composable lambda and invoked later.
 */
package app.android.cloaked.features.callslog

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.features.activity.common.ActivityAction
import app.android.cloaked.features.requests.PendingRequestsActions
import app.android.cloaked.features.requests.PendingRequestsUiState
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.compose.MultiSelectionStateHolder

/**
 * The field pagerState is a ScrollState here, not a PagerState as in the header and tab-selection
 * classes.
 */
internal class CallsLogScreenContent(
    private val headerState: CallsLogHeaderState,
    private val uiState: CallsLogUiState,
    private val actions: CallsLogActions,
    private val events: UiEventsFlow<CallsLogScreenTab>,
    private val pagerState: ScrollState,
    private val requestsState: PendingRequestsUiState,
    private val requestsActions: PendingRequestsActions,
    private val activityAction: ActivityAction,
    private val onSelectionChanged: (Set<ActivityId>) -> Unit,
    private val holder: MultiSelectionStateHolder<ActivityId>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each field is passed through unchanged under the same parameter name. Content therefore
        // sees only the references captured when this instance was built.
        CallsLogContent(
            headerState = headerState,
            uiState = uiState,
            actions = actions,
            events = events,
            pagerState = pagerState,
            requestsState = requestsState,
            requestsActions = requestsActions,
            activityAction = activityAction,
            onSelectionChanged = onSelectionChanged,
            holder = holder,
        )
    }
}
