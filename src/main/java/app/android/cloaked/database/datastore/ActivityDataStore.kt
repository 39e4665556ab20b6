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
        limit: Int?
    ): Flow<List<ActivityInfo>>

    /**
     * Observes activities for the inbox list for a given cloak and type.
     */
    fun observeInboxActivities(
        identityId: Long?,
        messageDate: ZonedDateTime?,
        identityChannelType: InboxActivityTypeView,
        isUnreadActivitiesOnly: Boolean,
        isApplyThreadStarredFilter: Boolean?,
    ): Flow<List<ActivityInfo>>

    /**
     * Observes email activities for a thread id.
     */
    fun observeEmailActivitiesByThreadID(threadId: String): Flow<List<ActivityInfo>>

    /**
     * Sets the deleted flag of the activities of the given chat conversations.
     */
    suspend fun refreshActivities(existingIds: List<String>, isDeleted: Boolean)

    /**
     * Sets the deleted flag of the activities of the given email threads.
     */
    suspend fun mergeActivities(threadIds: List<String>, deleted: Boolean)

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
    suspend fun getActivitiesByIds(activityIds: List<ActivityId>): List<ActivityInfo>

    /**
     * Replaces inbox activities for the given view with the provided page.
     */
    suspend fun updateInboxActivities(
        activities: List<ActivityInfo>,
        identityChannelType: InboxActivityTypeView,
        isUnreadActivitiesOnly: Boolean,
        identityId: Long?,
        isFirstPage: Boolean
    )

    /**
     * Replaces call log activities for the given view with the provided page.
     */
    suspend fun updateCallsLogActivities(
        activities: List<ActivityInfo>,
        callsView: CallsLogView,
        identityId: Long?
    )

    /**
     * Deletes all activities of the given chat conversation.
     */
    suspend fun deleteActivitiesForThread(threadId: String)

    /**
     * Deletes all activities of the given email thread.
     */
    suspend fun deleteActivitiesByConversationId(threadId: String)

    /**
     * Deletes the email activities of the given identity.
     */
    suspend fun deleteActivityById(identityId: Long)

    /**
     * Deletes the message and call activities of the given identity.
     */
    suspend fun deleteActivitiesByContactId(identityId: Long)

    /**
     * Replaces the cached activities of the given conversation in the page's time range.
     */
    suspend fun replaceActivitiesForThread(
        threadId: String,
        activities: List<ActivityInfo>
    )

    /**
     * Deletes activities by their identifiers.
     */
    suspend fun deleteActivitiesByIds(activityIds: List<ActivityId>)

    suspend fun markActivitiesAsDeleted(activityIds: List<ActivityId>, deleted: Boolean)

    suspend fun updateActivityReadStatus(activityIds: List<ActivityId>, read: Boolean)

    suspend fun updateStarForActivityThreads(threadIds: List<String>, starred: Boolean)

    suspend fun updateActivityVoicemailTranscriptById(transcript: String?, id: Int)

    suspend fun markEmailThreadsAsRead(threadIds: List<String>)

    suspend fun markConversationsAsRead(conversationIds: List<String>)

    suspend fun markMostRecentInConversationsAsUnread(conversationIds: List<String>)

    suspend fun markMostRecentInEmailThreadsAsUnread(threadIds: List<String>)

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
     * Observes whether there are unread call or message activities.
     */
    fun hasUnreadCallAndMessageActivities(identityId: String): Flow<Boolean>
}
