/*
 * Adds a query condition that matches activities whose email thread id is in the given list.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

internal class EmailThreadIdsQuery(val threadIds: List<String>): (RealmQueryBuilder) -> Unit {
    override operator fun invoke(data: RealmQueryBuilder) {
        data
            .isIn("emailContent.threadId", threadIds)
    }
}
