/*
 * A suspend effect that publishes an undo event by setting it as the current value of the action
 * view model's undoEvents holder.
 */
package app.android.cloaked.features.callslog

import app.android.cloaked.features.activity.common.ActivityActionViewModel
import app.android.cloaked.features.activity.common.ActivityUndoEvent

internal class CallsLogUndoEffect(
    private val actionViewModel: ActivityActionViewModel,
) {
    suspend fun invoke(activityUndoEvent: ActivityUndoEvent) {
        actionViewModel.undoEvents.value = activityUndoEvent
    }
}
