package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder
import app.android.cloaked.domain.entities.ActivityId

/**
 * Filters activities whose id is one of the given activity ids.
 */
internal class MarkActivitiesAsDeletedActivitiesQuery(
    private val activityIds: List<ActivityId>,
) : (RealmQueryBuilder) -> Unit {
    override operator fun invoke(filter: RealmQueryBuilder) {
        // Unwraps the ids to raw values so they compare against the stored id field; an empty list
        // matches nothing.
        val rawIds = activityIds.map(ActivityId::value)
        // Duplicate ids in the input have no extra effect.
        filter.isIn("id", rawIds)
    }
}
