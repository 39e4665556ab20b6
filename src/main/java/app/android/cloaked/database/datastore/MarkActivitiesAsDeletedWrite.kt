package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder
import app.android.cloaked.database.model.RmActivityInfo
import app.android.cloaked.domain.entities.ActivityId
import io.realm.kotlin.MutableRealm

/**
 * Sets the deleted flag on every activity matching the provided IDs.
 */
internal class MarkActivitiesAsDeletedWrite(
    private val activityIds: List<ActivityId>,
    private val deleted: Boolean,
) : (MutableRealm) -> Unit {

    override operator fun invoke(mutableRealm: MutableRealm) {
        // Use the query facility to fetch all activities matching the provided IDs.
        val entries =
            RealmQueryBuilder().apply {
                // The qualified reference picks the write's ids, not a member of the
                // RealmQueryBuilder receiver inside apply.
                MarkActivitiesAsDeletedActivitiesQuery(this@MarkActivitiesAsDeletedWrite.activityIds).invoke(this)
            }
                .buildQuery(RmActivityInfo::class, mutableRealm)
                .find()

        // Runs inside the given MutableRealm, so the flag changes are committed by the enclosing
        // write transaction; ids with no record are ignored silently.
        entries.forEach { dbEntry -> dbEntry.deleted = this@MarkActivitiesAsDeletedWrite.deleted }
    }

}
