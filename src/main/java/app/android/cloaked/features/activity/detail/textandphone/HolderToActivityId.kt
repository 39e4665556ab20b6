package app.android.cloaked.features.activity.detail.textandphone

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.features.activity.overview.ActivityItemHolder

/**
 * Reads the holder's activityId; stateless, so one shared instance serves
 * every call.
 */
internal object HolderToActivityId : (ActivityItemHolder) -> ActivityId {
    override fun invoke(item: ActivityItemHolder): ActivityId {
        return item.activityId
    }
}
