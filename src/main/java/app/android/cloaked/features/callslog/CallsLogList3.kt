/*
 * Wraps CallsLogList in a composable that passes all five parameters through unchanged, so callers
 * holding a list state, action handlers, UI state and selection holder get the same list.
 */
package app.android.cloaked.features.callslog

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.features.activity.common.ActivityAction
import app.android.cloaked.utils.ui.compose.MultiSelectionStateHolder

// Runs CallsLogList again with the same arguments.
@Composable
internal fun RecomposeCallsLogList(
    listState: LazyListState,
    activityAction: ActivityAction,
    actions: CallsLogActions,
    state: CallsLogUiState,
    selectionHolder: MultiSelectionStateHolder<ActivityId>
) {
    // Named arguments keep each value in its matching slot.
    CallsLogList(
        listState = listState,
        activityAction = activityAction,
        actions = actions,
        state = state,
        selectionHolder = selectionHolder
    )
}
