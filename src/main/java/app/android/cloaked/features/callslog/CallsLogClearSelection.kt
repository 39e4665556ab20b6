/*
 * Resets a multi-selection of activity IDs whenever it is called as a no-argument callback.
 */
package app.android.cloaked.features.callslog

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.utils.ui.compose.MultiSelectionStateHolder

private class CallsLogClearSelection(
    private val selectionState: MultiSelectionStateHolder<ActivityId>,
) : () -> Unit {
    override fun invoke() {
        selectionState.hasSelection = false
        // The flag and the set are both cleared, so no selected items remain once hasSelection is
        // false.
        selectionState.selectedItems.value = emptySet()
    }
}
