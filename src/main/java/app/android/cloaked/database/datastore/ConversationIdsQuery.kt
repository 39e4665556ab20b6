/*
 * Adds a query condition that matches activities whose message content or call content has a
 * conversation id in the given list.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

internal class ConversationIdsQuery(val conversationIds: List<String>): (RealmQueryBuilder) -> Unit {
    override operator fun invoke(data: RealmQueryBuilder) {
        data.isIn("messageContent.conversationId", conversationIds)
        // The or joins the two conditions, so a record matches through either content type.
        data.or()
        data.isIn("callContent.conversationId", conversationIds)
    }
}
