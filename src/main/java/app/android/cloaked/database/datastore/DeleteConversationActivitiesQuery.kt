package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

/**
 * Matches activities whose message or call content belongs to the conversation.
 */
internal class DeleteConversationActivitiesQuery(
    private val conversationId: String,
) : (RealmQueryBuilder) -> Unit {
    override fun invoke(builder: RealmQueryBuilder) {
        builder.apply {
            equalTo(conversationId, "messageContent.conversationId")
            or()
            equalTo(conversationId, "callContent.conversationId")
        }
    }
}
