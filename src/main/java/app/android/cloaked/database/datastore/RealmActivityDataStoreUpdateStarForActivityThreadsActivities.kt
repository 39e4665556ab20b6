package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

/**
 * Query filter shared so either id field matches; one list serves both thread and conversation
 * ids.
 */
class RealmActivityDataStoreUpdateStarForActivityThreadsActivities(
    private val threadIds: List<String>,
) : (RealmQueryBuilder) -> Unit {
    override fun invoke(builder: RealmQueryBuilder) {
        // Matches activities whose email thread or message conversation is in threadIds
        builder.isIn("emailContent.threadId", threadIds)
        // Joins the two conditions so an activity matches on either field.
        builder.or()
        builder.isIn("messageContent.conversationId", threadIds)
    }
}
