/*
 * Contract for user actions on activities and contacts: updating, deleting, muting threads,
 * clearing conversations, and blocking or unblocking contacts. The deletes and contact blocks come
 * with undo support. Each show method takes the same event type as its matching undo method, so
 * the event shown to the user can be handed back to undo that change.
 */
package app.android.cloaked.features.activity.common

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.ContactId

interface ActivityAction {
    fun updateActivities(activityIds: List<ActivityId>, activityAction: ActivityType, period: Boolean)

    fun deleteActivities(activityIds: List<ActivityId>)

    fun showUndoDelete(undoDeleteEvent: ActivityUndoDeleteEvent)

    fun undoDeleteActivity(undoDeleteEvent: ActivityUndoDeleteEvent)

    fun setThreadMuted(thread: String, isMuted: Boolean)

    fun clearConversation(id: String)

    fun updateContactState(id: ContactId, isBlocked: Boolean)

    fun unblockContacts(ids: List<ContactId>)

    fun showUndoUnblockContact(nonce: ActivityUndoUnblockContactEvent)

    fun showUndoBlockContacts(nonce: ActivityUndoBlockContactsEvent)

    fun undoUnblockContact(undoEvent: ActivityUndoUnblockContactEvent)

    fun undoBlockContacts(undoEvent: ActivityUndoBlockContactsEvent)
}
