/*
 * Undo event listing activity IDs with one activity type that applies to every ID in the list.
 */
package app.android.cloaked.features.activity.common

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.ActivityType

data class ActivityUndoDeleteEvent(
    val activityIdList: List<ActivityId>,
    val activityType: ActivityType,
) : ActivityUndoEvent()
