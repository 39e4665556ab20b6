package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

/**
 * Matches activities whose message or call content belongs to the conversation. The final false
 * argument is passed through to stringEqualTo.
 */
internal class DeleteConversationActivitiesQuery(
    private val conversationId: String,
) : (RealmQueryBuilder) -> Unit {
    override fun invoke(builder: RealmQueryBuilder) {
        builder.apply {
            stringEqualTo("messageContent.conversationId", conversationId, false)
            or()
            stringEqualTo("callContent.conversationId", conversationId, false)
        }
    }
}
