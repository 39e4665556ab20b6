/*
 * Captures list scroll state, actions, UI state and selection holder so that InboxList can be
 * rendered as a no-argument composable.
 */
package app.android.cloaked.features.inbox

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.utils.ui.compose.MultiSelectionStateHolder

private class InboxListContent(
    private val uiState: InboxUiState,
    private val actions: InboxActions,
    private val selectionHolder: MultiSelectionStateHolder<ActivityId>,
    private val listState: LazyListState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // InboxList takes the list state first, so this argument order differs from the
        // constructor's order.
        InboxList(listState, actions, uiState, selectionHolder)
    }
}
