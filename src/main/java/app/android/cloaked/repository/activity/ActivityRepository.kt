/*
 * Declares the activity data layer for email, message, voicemail and call-log activities. It
 * offers two kinds of calls. One-shot suspend actions mostly report failure through Result.
 * Factories build caching loaders from the caller's coroutine scope and a view's filters. Bulk
 * actions such as marking read, archiving, deleting or restoring take lists of activity ids, so
 * one call can change several activities.
 */
package app.android.cloaked.repository.activity

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

import android.content.Context
import android.net.Uri

import app.android.cloaked.datasource.network.models.CallVoicemailContent
import app.android.cloaked.domain.entities.MediaUploadUrls
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.ActivityInfo
import app.android.cloaked.domain.entities.ActivityMessageReply
import app.android.cloaked.domain.entities.CallVoicemail
import app.android.cloaked.domain.entities.CallsLogView
import app.android.cloaked.domain.entities.EmailActivity
import app.android.cloaked.domain.entities.InboxActivityTypeView
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.features.activity.detail.email.compose.ComposeEmailData
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.repository.base.CachingPageLoader

interface ActivityRepository {
    /**
     * Identifies the activity by a Long, whereas deleteActivity takes a String id, so callers must
     * hold the matching id form.
     */
    suspend fun sendMessageReply(id: Long, reply: ActivityMessageReply): Result<Unit>

    suspend fun createEmailDraft(email: EmailActivity): Result<String>

    suspend fun sendEmailReply(replyContent: String, activity: EmailActivity): Result<Unit>

    suspend fun deleteActivity(id: String): Result<Unit>

    suspend fun deleteActivities(activities: List<ActivityId>, permanent: Boolean): Result<Unit>

    /**
     * Takes an ArrayList rather than the List its sibling calls accept, so a caller holding a List
     * must convert it first.
     */
    suspend fun restoreActivities(activities: ArrayList<ActivityId>): Result<Unit>

    suspend fun archiveActivities(activityIds: List<ActivityId>): Result<Unit>

    suspend fun getEmailActivities(identityAddress: String): Result<List<EmailActivity>>

    suspend fun forwardEmail(personalEmail: PersonalEmail, email: EmailActivity): Result<Unit>

    suspend fun markActivitiesRead(activities: List<ActivityId>, read: Boolean): Result<Unit>

    /**
     * Stars or unstars whole email threads or message conversations, on the server and then locally.
     */
    suspend fun updateStarForActivityThreads(threadIds: List<String>, starred: Boolean): Result<Unit>

    /**
     * The pre-signed upload URLs for the attachments of a reply, one per file name.
     */
    suspend fun requestMediaUploadUrls(filenames: List<String>): Result<List<MediaUploadUrls>>

    /**
     * Unlike the other suspend calls here, this returns the content directly rather than wrapping
     * it in a Result; a failed request gives null.
     */
    suspend fun getVoicemailContent(id: Int): CallVoicemailContent?

    fun createEmailPageLoader(
        identityId: String,
        forceRefresh: Boolean,
        scope: CoroutineScope
    ): CachingPageLoader<List<ActivityInfo>>

    fun createInboxPageLoader(
        identityId: Long?,
        activityType: InboxActivityTypeView,
        isUnreadOnly: Boolean,
        scope: CoroutineScope
    ): CachingPageLoader<List<ActivityInfo>>

    /**
     * Returns a SimpleCachingDataLoader rather than a CachingPageLoader, typed to a whole list of
     * activities for one id.
     */
    fun createActivityLoader(
        id: Long,
        scope: CoroutineScope
    ): SimpleCachingDataLoader<List<ActivityInfo>>

    /**
     * The value type is a star projection, so callers can read emitted values only as Any? unless
     * they cast.
     */
    fun observeVoicemail(activity: CallVoicemail): StateFlow<*>

    /**
     * The activity type is a plain String here, unlike the InboxActivityTypeView taken by
     * createInboxPageLoader.
     */
    fun observeHasUnreadActivity(activityType: String): Flow<Boolean>

    fun createCallsLogPageLoader(
        contactId: Long?,
        view: CallsLogView,
        scope: CoroutineScope
    ): CachingPageLoader<List<ActivityInfo>>

    /**
     * Needs an Android Context next to the content Uri, so it must be called with a context that
     * is still valid.
     */
    suspend fun exportAttachment(
        context: Context,
        filePutUrl: String,
        contentType: String,
        uri: Uri
    ): Result<Unit>

    fun createThreadLoader(threadId: String, scope: CoroutineScope): SimpleCachingDataLoader<List<ActivityInfo>>

    /**
     * Takes no scope, unlike the loader factories, so the collector's own coroutine decides how
     * long observation lasts.
     */
    fun observeActivity(id: Long): Flow<ActivityInfo>

    /**
     * Identifies the sending identity by a Long, whereas createEmailPageLoader takes a String
     * identity id.
     */
    suspend fun sendComposedEmail(
        identityId: Long,
        data: ComposeEmailData
    ): Result<Unit>
}
