/*
 * Adds an "id" IN filter to a Realm query builder, which matches activities whose id is one of the
 * given ActivityId values.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder
import app.android.cloaked.domain.entities.ActivityId

internal class DeleteActivitiesByIdsQuery(
    private val ids: List<ActivityId>,
) : (RealmQueryBuilder) -> Unit {
    override fun invoke(builder: RealmQueryBuilder) {
        val long = ids.map { id -> id.value }
        builder.isIn("id", long)
    }
}
