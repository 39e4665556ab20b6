/*
 * Turns a set of selected call-log activity ids into one request to the action view model: the ids
 * go as a list, tagged as calls, with undoAll false.
 */
package app.android.cloaked.features.callslog

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.features.activity.common.ActivityActionViewModel

internal class CallSelectionHandler(
    private val actionViewModel: ActivityActionViewModel,
) : (Set<ActivityId>) -> Unit {
    override fun invoke(call: Set<ActivityId>) {
        actionViewModel.applyToActivities(
            ids = call.toList(),
            activityType = ActivityType.Call,
            undoAll = false,
        )
    }
}
