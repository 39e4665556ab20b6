package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

/**
 * Filters by the 'id' field of the Realm object
 */
internal class GetActivityByIdFromCacheBuilder(
    private val activityId: Long,
) : (RealmQueryBuilder) -> Unit {
    override fun invoke(filter: RealmQueryBuilder) {
        // The value comes first and the field name second, the argument order this builder's
        // equalTo takes.
        filter.equalTo(activityId, "id")
    }
}
