/*
 * Sets the starred flag on every activity whose email thread id or message conversation id is in
 * threadIds, inside the caller's Realm write block. The matching filter comes from a separate
 * builder function.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder
import app.android.cloaked.database.model.RmActivityInfo
import io.realm.kotlin.MutableRealm

class RealmActivityDataStoreUpdateStarForActivityThreads(
    private val threadIds: List<String>,
    private val starred: Boolean,
) : (MutableRealm) -> Unit {
    override fun invoke(realm: MutableRealm) {
        val activities = RealmActivityDataStoreUpdateStarForActivityThreadsActivities(threadIds)
        val builder = RealmQueryBuilder()
        activities.invoke(builder)
        builder.buildQuery(RmActivityInfo::class, realm).find().forEach {
            // The found objects belong to the open write, so this assignment updates them in
            // place.
            it.isStarred = starred
        }
    }
}
