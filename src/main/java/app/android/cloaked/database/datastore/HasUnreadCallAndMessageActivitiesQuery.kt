package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmQueryBuilder

/**
 * Builds a Realm query to find any unread Message or Call activities
 * associated with the provided conversationId.
 */
internal class HasUnreadCallAndMessageActivitiesQuery(
    private val conversationId: String,
) : (RealmQueryBuilder) -> Unit {
    override operator fun invoke(filter: RealmQueryBuilder) {
        // Grouping relies on and() binding tighter than or(); if the builder joins left to right
        // instead, the call branch conditions would combine differently.
        with(filter) {
            // Group Message Conditions
            equalTo(conversationId, "messageContent.conversationId")
            and()
            equalTo(false, "messageContent.read")

            // A match on either the message branch or the call branch is enough.
            or()

            // Group Call Conditions
            equalTo(conversationId, "callContent.conversationId")
            and()
            equalTo(false, "callContent.read")
        }
    }
}
