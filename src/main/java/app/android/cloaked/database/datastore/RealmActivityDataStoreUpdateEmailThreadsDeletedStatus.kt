/*
 * Sets the deleted flag on every activity whose email thread id or message conversation id is in
 * threadIds. Because it is a function of MutableRealm, it is meant to run inside a Realm write
 * block that the caller opens.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder
import app.android.cloaked.database.model.RmActivityInfo
import io.realm.kotlin.MutableRealm

class RealmActivityDataStoreUpdateEmailThreadsDeletedStatus(
    private val threadIds: List<String>,
    private val deleted: Boolean,
) : (MutableRealm) -> Unit {
    override fun invoke(realm: MutableRealm) {
        // Matches activities whose email thread or message conversation is in threadIds
        val activities: RealmQueryBuilder.() -> Unit = {
            isIn("emailContent.threadId", threadIds)
            or()
            isIn("messageContent.conversationId", threadIds)
        }
        val builder = RealmQueryBuilder()
        // Conditions go onto the builder before buildQuery reads them.
        activities.invoke(builder)
        builder.buildQuery(RmActivityInfo::class, realm).find().forEach {
            it.deleted = deleted
        }
    }
}
