package app.android.cloaked.features.activity.detail.textandphone

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.features.activity.overview.ActivityItemHolder

/**
 * Wraps the holder's raw activityId in an ActivityId; stateless, so one shared instance serves
 * every call.
 */
internal object HolderToActivityId : (ActivityItemHolder) -> ActivityId {
    override fun invoke(item: ActivityItemHolder): ActivityId {
        return ActivityId(item.activityId)
    }
}
