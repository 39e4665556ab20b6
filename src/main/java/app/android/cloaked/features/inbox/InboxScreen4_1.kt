/*
 * Suspend effect body that refreshes the selection holder's available items from the inbox ids.
 * Its coroutine scope argument is unused.
 */
package app.android.cloaked.features.inbox

import androidx.compose.runtime.State
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.utils.ui.compose.MultiSelectionStateHolder
import kotlinx.coroutines.CoroutineScope

private class InboxScreen4_1(
    private val selectionHolder: MultiSelectionStateHolder<ActivityId>,
    private val uiState: State<InboxUiState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // uiState.value is read when the effect runs, so the ids reflect the state at that moment
        // and not at construction.
        selectionHolder.updateAvailableItems(uiState.value.activityIds)
        return Unit
    }
}
