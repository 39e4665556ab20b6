package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

/**
 * Filters Realm objects by matching the conversation ID field against a list.
 */
internal class MarkConversationsAsReadCallsQuery(
    private val conversationIds: List<String>,
) : (RealmQueryBuilder) -> Unit {
    override operator fun invoke(filter: RealmQueryBuilder) {
        // Matches on a top-level conversationId field, unlike the nested paths used in the unread
        // query.
        filter.isIn("conversationId", this@MarkConversationsAsReadCallsQuery.conversationIds)
    }
}
