/*
 * A suspend effect that records the calls log screen analytics event. Then, when the selection
 * holder reports a selection, it calls onDismiss with false.
 */
package app.android.cloaked.features.callslog

import app.android.cloaked.analytics.events.InboxEvent
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.utils.ui.compose.MultiSelectionStateHolder

internal class CallsLogScreenSelectionEffect(
    private val viewModel: CallsLogViewModel,
    private val selectionHolder: MultiSelectionStateHolder<ActivityId>,
    private val onDismiss: (Boolean) -> Unit,
) {
    suspend fun invoke() {
        viewModel.analyticsManager.track(event = InboxEvent.CallsLogScreen)

        // The event is tracked every time; only the dismiss call depends on there being a
        // selection.
        if (selectionHolder.hasSelection) {
            onDismiss(false)
        }
    }
}
