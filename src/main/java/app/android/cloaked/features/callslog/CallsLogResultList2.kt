/*
 * Wraps CallsLogResultList in a composable that forwards its five parameters unchanged, so the
 * list state, action handlers, UI state and selection holder reach the result list as given.
 */
package app.android.cloaked.features.callslog

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.features.activity.common.ActivityAction
import app.android.cloaked.utils.ui.compose.MultiSelectionStateHolder

// Runs CallsLogResultList again with the same arguments.
@Composable
internal fun RecomposeCallsLogResultList(
    listState: LazyListState,
    activityAction: ActivityAction,
    actions: CallsLogActions,
    state: CallsLogUiState,
    selectionHolder: MultiSelectionStateHolder<ActivityId>
) {
    // Named arguments keep each value in its matching slot.
    CallsLogResultList(
        listState = listState,
        activityAction = activityAction,
        actions = actions,
        state = state,
        selectionHolder = selectionHolder
    )
}
