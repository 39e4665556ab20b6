package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.ActivityInfo
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.CallsLogView
import app.android.cloaked.domain.entities.InboxActivityTypeView
import kotlinx.coroutines.flow.Flow
import java.time.ZonedDateTime

/**
 * Local storage and querying of activities.
 */
interface ActivityDataStore {

    /**
     * Observes activities filtered by identity, channel type and contact status.
     */
    fun getActivitiesByContactStatus(
        identityId: Long?,
        activityChannelType: ActivityType?,
        contactStatus: Int?
    ): Flow<List<ActivityInfo>>

    /**
     * Observes activities for the inbox list for a given cloak and type.
     */
    fun observeInboxActivities(
        identityId: Long?,
        messageDate: ZonedDateTime?,
        identityChannelType: InboxActivityTypeView,
        excludeTrustedContact: Boolean,
        showSpamMessages: Boolean?,
    ): Flow<List<ActivityInfo>>

    /**
     * Observes email activities for a thread id.
     */
    fun observeEmailActivitiesByThreadID(threadId: String): Flow<List<ActivityInfo>>

    /**
     * Refreshes activities in the provided list.
     */
    suspend fun refreshActivities(
        activities: List<ActivityInfo>,
        updateReadItems: Boolean
    )

    /**
     * Inserts the given activities.
     */
    suspend fun insertActivities(activities: List<ActivityInfo>)

    /**
     * Updates existing activities.
     */
    suspend fun updateActivities(
        activities: List<ActivityInfo>,
        updateReadItems: Boolean
    )

    /**
     * Inserts or updates activities in bulk.
     */
    suspend fun upsertActivities(
        activities: List<ActivityInfo>,
        isOnDemand: Boolean
    )

    /**
     * Merges the given activities into existing ones.
     */
    suspend fun mergeActivities(
        activities: List<ActivityInfo>,
        updateReadItems: Boolean
    )

    /**
     * Syncs a list of activities.
     */
    suspend fun syncActivities(
        activities: List<ActivityInfo>,
        updateReadItems: Boolean
    )


    /**
     * Replaces activities with the provided list.
     */
    suspend fun replaceActivities(activities: ArrayList<ActivityInfo>)

    /**
     * Saves a list of activities.
     */
    suspend fun saveActivities(activities: List<ActivityInfo>)

    /**
     * Saves a single activity.
     */
    suspend fun saveActivity(activity: ActivityInfo)

    /**
     * Observes call log activities with typed filtering.
     *
     * @param identityId Optional identity to filter.
     * @param day Optional date filter.
     * @param callsView Filter type.
     */
    fun observeCallsLogActivities(
        identityId: Long?,
        day: ZonedDateTime?,
        callsView: CallsLogView
    ): Flow<List<ActivityInfo>>

    /**
     * Returns a one-off snapshot of the activities with the given ids.
     */
    suspend fun getActivitiesSnapshot(activityIds: List<Long>): List<ActivityInfo>

    /**
     * Updates the unread count of a thread.
     */
    suspend fun updateThreadUnreadCount(threadId: String?, unreadCount: Int)

    /**
     * Replaces inbox activities for the given view with the provided list.
     */
    suspend fun updateInboxActivities(
        activities: List<ActivityInfo>,
        identityChannelType: InboxActivityTypeView,
        excludeTrustedContact: Boolean,
        identityId: Long?,
        showSpamMessages: Boolean
    )

    /**
     * Replaces call log activities for the given view with the provided list.
     */
    suspend fun updateCallsLogActivities(
        activities: List<ActivityInfo>,
        callsView: CallsLogView,
        identityId: Long?
    )

    /**
     * Deletes all activities linked to the given thread id.
     */
    suspend fun deleteActivitiesForThread(threadId: String)

    /**
     * Marks the activities of the given thread as read.
     */
    suspend fun markThreadAsRead(threadId: String)

    /**
     * Updates multiple activities in a single batch operation.
     */
    suspend fun updateActivityInfos(activities: List<ActivityInfo>)

    /**
     * Deletes an activity by its identifier.
     */
    suspend fun deleteActivityById(activityId: Long)

    /**
     * Replaces activities of the given thread with the provided list.
     */
    suspend fun replaceActivitiesForThread(
        threadId: String,
        activities: List<ActivityInfo>
    )

    /**
     * Deletes all activities for a given identity.
     */
    suspend fun deleteActivitiesByIdentityId(identityId: Long)

    /**
     * Deletes activities by their identifiers.
     */
    suspend fun deleteActivitiesByIds(activityIds: List<ActivityId>)

    /**
     * Observes a cached activity by id.
     */
    fun getActivityByIdFromCache(activityId: Long): Flow<ActivityInfo?>

    /**
     * Observes activities of a conversation.
     */
    fun getActivitiesByConversationId(
        conversationId: String,
        before: ZonedDateTime?
    ): Flow<List<ActivityInfo>>

    /**
     * Deletes activities that are not in the provided list.
     */
    suspend fun removeActivitiesNotInList(currentActivityIds: List<Long>)

    /**
     * Observes whether there are unread call or message activities.
     */
    fun hasUnreadCallAndMessageActivities(identityId: String): Flow<Boolean>
}
