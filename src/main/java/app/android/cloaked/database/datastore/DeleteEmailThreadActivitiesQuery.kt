/*
 * Filters activities by the threadId of their linked email content, so activities without email
 * content cannot match.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

internal class DeleteEmailThreadActivitiesQuery(
    private val threadId: String,
) : (RealmQueryBuilder) -> Unit {
    override fun invoke(builder: RealmQueryBuilder) {
        builder.apply {
            equalTo(threadId, "emailContent.threadId")
        }
    }
}
