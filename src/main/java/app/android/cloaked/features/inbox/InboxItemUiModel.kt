/*
 * Every inbox item variant exposes these ids and read and starred flags; contact may be null.
 */
package app.android.cloaked.features.inbox

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.ContactId

sealed interface InboxItemUiModel {
    val activityId: ActivityId
    val identityId: Long
    val threadId: String
    val isRead: Boolean
    val isStarred: Boolean
    val contactId: ContactId?
}
