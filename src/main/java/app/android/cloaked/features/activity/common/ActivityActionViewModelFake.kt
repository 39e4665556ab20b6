package app.android.cloaked.features.activity.common

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.ContactId
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow

class ActivityActionViewModelFake : ActivityActionViewState, ActivityAction {
    /**
     * Starts at false and nothing in this class changes it.
     */
    override val hasPersonalEmails = MutableStateFlow(false)
    val undoDeleteFlow = UiEventsFlow<ActivityUndoDeleteEvent>()

    /**
     * Parameter names differ from the interface. Named-argument calls made through an
     * ActivityAction reference must therefore use the interface names, such as activityIds.
     */
    override fun updateActivities(
        activityIdsList: List<ActivityId>,
        type: ActivityType,
        period: Boolean
    ) = Unit

    override fun deleteActivities(activityIdList: List<ActivityId>) = Unit

    override fun undoDeleteActivity(undoDeleteEvent: ActivityUndoDeleteEvent) = Unit

    override fun setThreadMuted(threadId: String, isMuted: Boolean) = Unit

    override fun clearConversation(conversationID: String) = Unit

    override fun updateContactState(contactId: ContactId, isBlocked: Boolean) = Unit

    override fun undoUnblockContact(undoEvent: ActivityUndoUnblockContactEvent) = Unit

    override fun undoBlockContacts(undoEvent: ActivityUndoBlockContactsEvent) = Unit

    override fun unblockContacts(contactIds: List<ContactId>) = Unit

    override fun showUndoDelete(undoDeleteEvent: ActivityUndoDeleteEvent) = Unit
    override fun showUndoUnblockContact(undoEvent: ActivityUndoUnblockContactEvent) = Unit
    override fun showUndoBlockContacts(undoEvent: ActivityUndoBlockContactsEvent) = Unit
}
