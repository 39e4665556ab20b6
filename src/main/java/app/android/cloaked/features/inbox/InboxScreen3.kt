/*
 * Suspend action that writes the given undo event, or null, into the action view model's
 * pendingUndoEvent and replaces any earlier value.
 */
package app.android.cloaked.features.inbox

import app.android.cloaked.features.activity.common.ActivityActionViewModel
import app.android.cloaked.features.activity.common.ActivityUndoEvent

private class InboxScreen3(
    private val actionViewModel: ActivityActionViewModel,
) : suspend (ActivityUndoEvent?) -> Unit {
    override suspend fun invoke(
        activityUndoEvent: ActivityUndoEvent?,
    ) {
        actionViewModel.pendingUndoEvent.value = activityUndoEvent
        return Unit
    }
}
