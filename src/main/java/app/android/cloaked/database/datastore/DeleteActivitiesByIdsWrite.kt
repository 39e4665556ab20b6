/*
 * Deletes, inside a Realm write transaction, the activities with the given ids together with their
 * call, email and message content objects.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder
import app.android.cloaked.database.model.RmActivityInfo
import app.android.cloaked.domain.entities.ActivityId

import io.realm.kotlin.MutableRealm

internal class DeleteActivitiesByIdsWrite(
    private val ids: List<ActivityId>,
) : (MutableRealm) -> Unit {
    override fun invoke(realm: MutableRealm) {
        val query = RealmQueryBuilder().apply(DeleteActivitiesByIdsQuery(ids))
        val activities = query.buildQuery(RmActivityInfo::class, realm).find()
        // Each linked content object is deleted before its activity, while the activity is still
        // valid to read.
        activities.forEach { activity ->
            activity.callContent?.let { realm.delete(it) }
            activity.emailContent?.let { realm.delete(it) }
            activity.messageContent?.let { realm.delete(it) }
            realm.delete(activity)
        }
    }
}
