/*
 * Restricts a Realm query to activities whose id field is one of the given ActivityId values, each
 * unwrapped to its raw value.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder
import app.android.cloaked.domain.entities.ActivityId

internal class ActivityIdsQuery(private val ids: List<ActivityId>) : (RealmQueryBuilder) -> Unit {
    override fun invoke(builder: RealmQueryBuilder) {
        builder.isIn("id",
            ids.map {
                it.value
            })
    }
}
