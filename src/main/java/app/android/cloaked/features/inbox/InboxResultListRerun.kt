/*
 * Holds list state, selection, UI state and actions so that InboxResultList can be rendered as a
 * no-argument composable, called with its arguments in InboxResultList's own order.
 */
package app.android.cloaked.features.inbox

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.utils.ui.compose.MultiSelectionStateHolder

private class InboxResultListRerun(
    private val listState: LazyListState,
    private val selectionHolder: MultiSelectionStateHolder<ActivityId>,
    private val uiState: InboxUiState,
    private val actions: InboxActions,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        InboxResultList(listState, actions, uiState, selectionHolder)
    }
}
