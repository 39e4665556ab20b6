/*
 * Builds a Realm filter for one conversation's activities. The store adds the conversation clause,
 * then the query requires deleted to equal true and, when a time is given, an updatedAt value at
 * or after that time.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder
import app.android.cloaked.database.fromZonedDateTime
import java.time.ZonedDateTime

internal class ConversationResultsQuery(
    store: RealmActivityDataStore,
    private val conversationId: String,
    private val time: ZonedDateTime?
) : (RealmQueryBuilder) -> Unit {
    private val store = store

    override fun invoke(filter: RealmQueryBuilder) {
        store.applyConversationFilter(filter, conversationId)
        filter.endGroup()
            .equalTo(true, "deleted")
            .apply {
                // If time is null, or its conversion gives null, the date clause is left out and
                // no lower bound is placed on updatedAt.
                time?.fromZonedDateTime()?.let {
                    append("AND")
                        .greaterThanOrEqualTo("updatedAt", it)
                }
            }
    }
}
