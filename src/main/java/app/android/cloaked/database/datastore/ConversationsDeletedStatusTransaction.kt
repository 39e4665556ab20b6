/*
 * A Realm write transaction that sets the deleted flag on every activity in the given
 * conversations, which it finds through ConversationIdsQuery.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.findUpdateable
import app.android.cloaked.database.model.RmActivityInfo
import io.realm.kotlin.MutableRealm

internal class ConversationsDeletedStatusTransaction(
    val conversationIds: List<String>,
    val deleted: Boolean
) : (MutableRealm) -> Any {
    override operator fun invoke(toUpdate: MutableRealm) {
        toUpdate.findUpdateable<RmActivityInfo>(ConversationIdsQuery(conversationIds))
            .forEach {
                // Only the flag changes here; the records stay in the database and their local
                // save time is left as it is.
                it.deleted = deleted
            }
    }
}
