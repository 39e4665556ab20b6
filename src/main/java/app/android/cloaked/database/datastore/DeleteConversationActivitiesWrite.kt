/*
 * Within a Realm write, deletes all RmActivityInfo objects that DeleteConversationActivitiesQuery
 * matches for the given conversation id, in a single delete of the query results.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder
import app.android.cloaked.database.model.RmActivityInfo

import io.realm.kotlin.MutableRealm

internal class DeleteConversationActivitiesWrite(
    private val conversationId: String,
) : (MutableRealm) -> Unit {
    override fun invoke(realm: MutableRealm) {
        val query = RealmQueryBuilder().apply(DeleteConversationActivitiesQuery(conversationId))
        realm.delete(query.buildQuery(RmActivityInfo::class, realm).find())
    }
}
