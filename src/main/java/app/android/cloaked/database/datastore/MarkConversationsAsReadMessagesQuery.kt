package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

/**
 * Filters Realm objects by matching the conversation ID field against a list.
 */
internal class MarkConversationsAsReadMessagesQuery(
    private val conversationIds: List<String>,
) : (RealmQueryBuilder) -> Unit {
    override operator fun invoke(filter: RealmQueryBuilder) {
        // Same filter as the calls query; the two are kept separate per model type.
        filter.isIn("conversationId", this@MarkConversationsAsReadMessagesQuery.conversationIds)
    }
}
