package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder
import app.android.cloaked.domain.entities.ActivityId

/**
 * Matches rows whose "id" is any of the raw activityIds values.
 */
internal class ActivityIdsQuery(val activityIds: List<ActivityId>): (RealmQueryBuilder) -> Unit {
    override operator fun invoke(data: RealmQueryBuilder) {
        data.inValues("id", activityIds.map { it.value })
    }
}
