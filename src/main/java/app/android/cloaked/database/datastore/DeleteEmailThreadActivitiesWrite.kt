/*
 * Within a Realm write, deletes in one call all activities whose email content belongs to the
 * given thread, as selected by DeleteEmailThreadActivitiesQuery.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder
import app.android.cloaked.database.model.RmActivityInfo

import io.realm.kotlin.MutableRealm

internal class DeleteEmailThreadActivitiesWrite(
    private val threadId: String,
) : (MutableRealm) -> Unit {
    override fun invoke(realm: MutableRealm) {
        val query = RealmQueryBuilder().apply(DeleteEmailThreadActivitiesQuery(threadId))
        realm.delete(query.buildQuery(RmActivityInfo::class, realm).find())
    }
}
