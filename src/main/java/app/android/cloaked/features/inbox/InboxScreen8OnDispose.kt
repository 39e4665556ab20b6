/*
 * Cleanup run on disposal: it settles the pending undo state in both view models and then reports
 * dismissal.
 */
package app.android.cloaked.features.inbox

import androidx.compose.runtime.DisposableEffectResult
import app.android.cloaked.features.activity.common.ActivityActionViewModel

private class InboxScreen8OnDispose(
    private val viewModel: InboxViewModel,
    private val actionViewModel: ActivityActionViewModel,
    private val onDismiss: (Boolean) -> Unit,
) : DisposableEffectResult {
    override fun dispose() {
        // A waiting undo-delete is handed to onUndoDeleteItemsEventTimedOut before the field is
        // cleared. Clearing first would lose it.
        val value = viewModel.pendingUndoDelete.value
        if (value != null) {
            viewModel.onUndoDeleteItemsEventTimedOut(value)
        }
        viewModel.pendingUndoDelete.value = null
        actionViewModel.consumePendingUndo()
        // onDismiss(true) runs last, after both view models are settled.
        onDismiss(true)
    }
}
