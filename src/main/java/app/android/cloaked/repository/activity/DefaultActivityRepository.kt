/*
 * Implements the activity repository by pairing ActivityAPI calls with the activity datastore.
 * Writes go to the server first and then mirror the result locally, while reads are datastore
 * flows that loaders refresh. The list loaders are TimeBasedPageLoaders fed by fetchInboxPage,
 * fetchCallsLogPage and fetchActivityDetailPage, which all request PAGE_SIZE items and map each
 * DTO page through a page mapper built on this repository. The api, datastore, encryptor and
 * mapper are internal, so module code that holds the repository, such as EmailHtmlFlow and the
 * page mappers, can reach them. Most suspend calls run in runCatching and log failures through
 * Timber, so callers get a failed Result instead of an exception.
 */
package app.android.cloaked.repository.activity

import javax.inject.Inject

import android.content.Context
import android.net.Uri
import app.android.cloaked.database.datastore.ActivityDataStore
import app.android.cloaked.datasource.network.api.ActivityAPI
import app.android.cloaked.datasource.network.api.AwsAPI
import app.android.cloaked.datasource.network.base.toLoadedPageData
import app.android.cloaked.datasource.network.models.ActivityInfoDTO
import app.android.cloaked.datasource.network.models.CallVoicemailContent
import app.android.cloaked.datasource.network.models.ComposeEmailRequest
import app.android.cloaked.datasource.network.models.DeleteActivitiesRequest
import app.android.cloaked.datasource.network.models.DeleteConversationRequest
import app.android.cloaked.datasource.network.models.ForwardActivityEmailV2Request
import app.android.cloaked.datasource.network.models.StarActivityThreadsRequest
import app.android.cloaked.di.modules.EncryptorProvider
import app.android.cloaked.di.qualifiers.AppCoroutineScope
import app.android.cloaked.domain.entities.MediaUploadUrls
import app.android.cloaked.domain.entities.MediaUploadUrlsRequest
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.ActivityInfo
import app.android.cloaked.domain.entities.ActivityMessageReply
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.CallVoicemail
import app.android.cloaked.domain.entities.CallsLogView
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.EmailActivity
import app.android.cloaked.domain.entities.EmailReplyHtmlRequest
import app.android.cloaked.domain.entities.InboxActivityTypeView
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.encryption.ProvideEncryptor
import app.android.cloaked.features.activity.detail.email.compose.ComposeEmailData
import app.android.cloaked.filecache.DefaultFileCache
import app.android.cloaked.filecache.FileCache
import app.android.cloaked.filecache.FileDownloadInProgress
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.mapper.mapToEntities
import app.android.cloaked.repository.base.CachingPageLoader
import app.android.cloaked.repository.base.LoadedPageData
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import app.android.cloaked.repository.base.TimeBasedPageLoader
import app.android.cloaked.repository.base.fetchDataInPages
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber
import java.time.ZonedDateTime

/**
 * Activities (emails, messages, calls) fetched from ActivityAPI, kept in the activity datastore and
 * observed from there; the list loaders page backwards in time through TimeBasedPageLoader.
 */
class DefaultActivityRepository @Inject constructor(
    internal val activityApi: ActivityAPI,
    private val awsAPI: AwsAPI,
    internal val activityDataStore: ActivityDataStore,
    private val mapperProvider: MapperProvider,
    encryptor: EncryptorProvider,
    fileCache: DefaultFileCache,
    @AppCoroutineScope private val applicationScope: CoroutineScope,
) : ActivityRepository {

    /**
     * Kept as the ProvideEncryptor interface although it is injected as EncryptorProvider; it is
     * internal, so module code that holds this repository can use it.
     */
    internal val encryptor: ProvideEncryptor = encryptor
    /**
     * Kept as the FileCache interface; it backs both the email HTML download and the voicemail
     * download.
     */
    private val fileCache: FileCache = fileCache

    /**
     * Resolved on first use from the mapper map keyed by DTO class. getValue throws if nothing is
     * registered for ActivityInfoDTO, and the cast's type arguments are not checked at runtime.
     * Its toEntity may return null, and callers skip such activities.
     */
    @Suppress("UNCHECKED_CAST")
    internal val activityMapper by lazy {
        mapperProvider.mappers.getValue(ActivityInfoDTO::class.java).get() as Mapper<ActivityInfoDTO, ActivityInfo?>
    }

    /**
     * The server answers with the activity it created. Mapping that activity and saving it to the
     * datastore lets flows observing the thread show the reply without a reload. A DTO that maps
     * to null is not saved, and the call still succeeds.
     */
    override suspend fun sendMessageReply(id: Long, reply: ActivityMessageReply): Result<Unit> = runCatching {
        val activityInfoDto = activityApi.replyToActivityMessage(id, reply)
        activityMapper.toEntity(activityInfoDto)?.let { activityDataStore.saveActivity(it) }
        // let returns the save's value or null, so Unit is given explicitly to make the result a
        // Result<Unit>.
        Unit
    }.onFailure { Timber.e(it, "Failed to send message reply") }

    /**
     * Downloads the email's HTML body into the file cache and returns it decrypted, with its `cid:`
     * attachment placeholders replaced (EmailHtmlFlow).
     */
    override suspend fun createEmailDraft(email: EmailActivity): Result<String> =
        EmailHtmlFlow(
            fileCache.getFilePathFromCache("email_${email.id.value}.html") { emailHtmlUrl(email) },
            this,
            email,
        ).filterNotNull().first()

    // No API call in the tree returns the URL of an email's HTML body (ActivityAPI and EmailAPI
    // serve only its metadata and attachments), so the download fails as a missing content file.
    private fun emailHtmlUrl(email: EmailActivity): String = throw EmailContentFileNotFoundException()

    override suspend fun sendEmailReply(replyContent: String, activity: EmailActivity): Result<Unit> = runCatching {
        // A null subject is sent as an empty string, and the reply body is sent as raw HTML.
        val activityInfoDto = activityApi.replyToEmailActivity(
            activity.id.value,
            EmailReplyHtmlRequest(subject = activity.emailContent.subject.orEmpty(), rawHtml = replyContent),
        )
        activityMapper.toEntity(activityInfoDto)?.let { activityDataStore.saveActivity(it) }
        Unit
    }.onFailure { Timber.e(it, "Failed to send email reply") }

    override suspend fun deleteActivity(id: String): Result<Unit> = runCatching {
        // The server delete runs first. If it throws, runCatching stops before the local rows are
        // removed, so the thread stays stored.
        activityApi.deleteConversation(DeleteConversationRequest(id))
        activityDataStore.deleteActivitiesForThread(id)
    }.onFailure { Timber.e(it, "Failed to delete conversation") }

    /**
     * A plain delete only removes the activities locally, so it can still be undone
     * (restoreActivities) or confirmed on the server (archiveActivities); a permanent one deletes them
     * on the server at once.
     */
    override suspend fun deleteActivities(activities: List<ActivityId>, permanent: Boolean): Result<Unit> =
        if (permanent) {
            // A permanent delete goes straight to the server and then removes the local rows too.
            archiveActivities(activities)
        } else {
            // A failure here is not logged; it appears only in the returned Result.
            runCatching { activityDataStore.deleteActivitiesByIds(activities) }
        }

    /**
     * The activities are still on the server until archived, so reloading the first inbox and calls
     * log pages brings them back.
     */
    override suspend fun restoreActivities(activities: ArrayList<ActivityId>): Result<Unit> =
        refreshFirstGlobalInboxPage().mapCatching { refreshFirstGlobalCallsLogPage().getOrThrow() }

    override suspend fun archiveActivities(activityIds: List<ActivityId>): Result<Unit> = runCatching {
        // The server delete runs before the local one, so a failed request leaves the activities
        // stored, and the failure is logged and returned.
        activityApi.bulkDeleteActivities(DeleteActivitiesRequest(activityIds.map { it.value }))
        activityDataStore.deleteActivitiesByIds(activityIds)
    }.onFailure { Timber.e(it, "Failed to delete activities") }

    /**
     * Loads every page of the email thread and replaces the thread's stored activities with them.
     */
    override suspend fun getEmailActivities(identityAddress: String): Result<List<EmailActivity>> = runCatching {
        // fetchDataInPages calls the lambda for each page and gathers the results. Each DTO page
        // is mapped by ActivityDetailPageMapper, and activities that map to null are dropped.
        val activities = fetchDataInPages { page ->
            activityApi.getThreadActivities(identityAddress, page, PAGE_SIZE)
                .toLoadedPageData { ActivityDetailPageMapper(this)(it).filterNotNull() }
        }
        // The full fetched list, with every activity type, goes to the datastore; only the
        // returned value is narrowed to emails.
        activityDataStore.replaceActivitiesForThread(identityAddress, activities)
        activities.filterIsInstance<EmailActivity>()
    }.onFailure { Timber.e(it, "Failed to load email thread") }

    override suspend fun forwardEmail(personalEmail: PersonalEmail, email: EmailActivity): Result<Unit> = runCatching {
        // Forwarding changes nothing locally; only the request's success or failure is reported.
        activityApi.forwardActivityEmailV2(email.id.value, ForwardActivityEmailV2Request(personalEmail.address))
    }.onFailure { Timber.e(it, "Failed to forward email") }

    /**
     * The undoable step of a delete: hides the activities locally (true) or shows them again
     * (false); archiveActivities makes the delete permanent.
     */
    override suspend fun markActivitiesRead(activities: List<ActivityId>, read: Boolean): Result<Unit> = runCatching {
        activityDataStore.markActivitiesAsDeleted(activities, read)
    }.onFailure { Timber.e(it, "Failed to update deleted status") }

    override suspend fun updateStarForActivityThreads(threadIds: List<String>, starred: Boolean): Result<Unit> = runCatching {
        // The action is the literal value "star" or "unstar". The same thread ids are updated
        // locally only when the request has succeeded.
        activityApi.updateThreadStarState(if (starred) "star" else "unstar", StarActivityThreadsRequest(threadIds))
        activityDataStore.updateStarForActivityThreads(threadIds, starred)
    }.onFailure { Timber.e(it, "Failed to update star status") }

    override suspend fun requestMediaUploadUrls(filenames: List<String>): Result<List<MediaUploadUrls>> = runCatching {
        // Only the urls of the response are returned, and nothing is stored locally.
        activityApi.requestMediaUploadUrls(MediaUploadUrlsRequest(filenames)).urls
    }.onFailure { Timber.e(it, "Failed to get the upload urls") }

    override suspend fun getVoicemailContent(id: Int): CallVoicemailContent? = runCatching {
        // Unlike the calls that return a Result, a failure here is logged and then turned into
        // null.
        activityApi.getRecordingContent(id)
    }.onFailure { Timber.e(it, "Failed to get the voicemail") }.getOrNull()

    /**
     * Pages through the conversation's messages and calls, newest first, by their updatedAt.
     */
    override fun createEmailPageLoader(
        identityId: String,
        forceRefresh: Boolean,
        scope: CoroutineScope
    ): CachingPageLoader<List<ActivityInfo>> = TimeBasedPageLoader<ActivityInfo, ActivityInfo>(
        cachedDataFlow = messageAndPhoneActivitiesByTime(identityId),
        loadPage = { time -> loadMessageAndPhoneActivitiesPage(identityId, time) },
        savePageData = { page -> storeMessageAndPhoneActivitiesPage(identityId, page) },
        getOldestTimeFromData = earliestActivityUpdatedAt,
        transformer = { it },
        coroutineScope = scope,
        loadFirstPageFromServer = forceRefresh,
    )

    /**
     * Unlike the email loader, this loader always requests the first page from the server. Each
     * following page is requested at the time that inboxEarliestDeletedAt takes from the loaded
     * data. savePageData passes the same view, unread filter and identity on to
     * updateInboxPageActivities.
     */
    override fun createInboxPageLoader(
        identityId: Long?,
        activityType: InboxActivityTypeView,
        isUnreadOnly: Boolean,
        scope: CoroutineScope
    ): CachingPageLoader<List<ActivityInfo>> = TimeBasedPageLoader(
        cachedDataFlow = inboxActivitiesFlow(this, identityId, activityType, isUnreadOnly),
        loadPage = { time -> fetchInboxPageAtTime(this, activityType, identityId, isUnreadOnly, time) },
        savePageData = { page -> updateInboxPageActivities(this, activityType, isUnreadOnly, identityId, page) },
        getOldestTimeFromData = inboxEarliestDeletedAt,
        transformer = inboxActivitiesIdentity,
        coroutineScope = scope,
        loadFirstPageFromServer = true,
    )

    /**
     * The identity's activities from contacts not yet approved.
     */
    override fun createActivityLoader(
        id: Long,
        scope: CoroutineScope
    ): SimpleCachingDataLoader<List<ActivityInfo>> = SimpleCachingDataLoader(
        activityDataStore.getActivitiesByContactStatus(id, null, null),
        { loadActivitiesByStatus(ContactStatus.UNKNOWN, id) },
        scope,
        true,
    )

    /**
     * Shared while the application runs; the file cache downloads the recording once.
     */
    override fun observeVoicemail(activity: CallVoicemail): StateFlow<*> =
        fileCache.getFilePathFromCache("voicemail_${activity.id.value}") { getVoicemailUrl(activity) }
            .stateIn(applicationScope, SharingStarted.Eagerly, FileDownloadInProgress(0L, 0L))

    /**
     * Reads straight from the activity datastore by activity type, not from the stored unread
     * counts that HasUnreadActivityUseCase uses.
     */
    override fun observeHasUnreadActivity(activityType: String): Flow<Boolean> =
        activityDataStore.hasUnreadCallAndMessageActivities(activityType)

    /**
     * Built like the inbox loader. The cached flow comes from CallsLogActivitiesFactory, and the
     * first page always comes from the server. deleteCallsLogPageActivities receives each loaded
     * page together with the same view and contact.
     */
    override fun createCallsLogPageLoader(
        contactId: Long?,
        view: CallsLogView,
        scope: CoroutineScope
    ): CachingPageLoader<List<ActivityInfo>> = TimeBasedPageLoader(
        cachedDataFlow = CallsLogActivitiesFactory(this, contactId, view),
        loadPage = { time -> fetchCallsLogPageAtTime(this, view, contactId, time) },
        savePageData = { page -> deleteCallsLogPageActivities(this, view, contactId, page) },
        getOldestTimeFromData = callsLogEarliestDeletedAt,
        transformer = callsLogActivitiesIdentity,
        coroutineScope = scope,
        loadFirstPageFromServer = true,
    )

    /**
     * Uploads the file behind the uri to the pre-signed upload URL with a plain PUT.
     */
    override suspend fun exportAttachment(
        context: Context,
        filePutUrl: String,
        contentType: String,
        uri: Uri
    ): Result<Unit> = runCatching {
        // The whole file is read into memory on the IO dispatcher. A null stream from the resolver
        // throws at !! and ends up as a failed Result.
        val bytes = withContext(Dispatchers.IO) {
            context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        }
        // A content type that cannot be parsed gives a null media type, so the body is sent
        // without one.
        awsAPI.uploadToUrl(filePutUrl, bytes.toRequestBody(contentType.toMediaTypeOrNull()))
    }.onFailure { Timber.e(it, "Failed to upload attachment") }

    /**
     * Built the same way as createActivityLoader: the datastore flow of the thread's emails is the
     * cache, and loadEmailActivitiesByThreadId refreshes it.
     */
    override fun createThreadLoader(threadId: String, scope: CoroutineScope): SimpleCachingDataLoader<List<ActivityInfo>> =
        SimpleCachingDataLoader(
            activityDataStore.observeEmailActivitiesByThreadID(threadId),
            { loadEmailActivitiesByThreadId(this, threadId) },
            scope,
            true,
        )

    /**
     * Null values from the cache are dropped, so the flow stays silent until the activity is
     * stored.
     */
    override fun observeActivity(id: Long): Flow<ActivityInfo> =
        activityDataStore.getActivityByIdFromCache(id).filterNotNull()

    override suspend fun sendComposedEmail(
        identityId: Long,
        data: ComposeEmailData
    ): Result<Unit> = runCatching {
        // Recipients, cc, content and subject are sent as given. The new email comes back as an
        // activity and is saved the same way as a reply.
        val activityInfoDto = activityApi.composeEmail(
            ComposeEmailRequest(identityId, data.recipients, data.cc, data.content, data.subject)
        )
        activityMapper.toEntity(activityInfoDto)?.let { activityDataStore.saveActivity(it) }
        Unit
    }.onFailure { Timber.e(it, "Failed to send email") }

    /**
     * Maps the inbox view to API filters. For example, view Messages with isUnreadOnly true sends
     * activityType Message.value and isRead false. Any view other than Messages or Emails sends no
     * type, and isUnreadOnly false sends no read filter, so read and unread activities both come
     * back. A null isStarredOnly or filterMuted is passed on unchanged.
     */
    internal suspend fun fetchInboxPage(
        identityId: Long?,
        afterTime: ZonedDateTime?,
        view: InboxActivityTypeView,
        isUnreadOnly: Boolean,
        isStarredOnly: Boolean?,
        filterMuted: Boolean?,
    ): LoadedPageData<ActivityInfo> =
        activityApi.getFilteredActivities(
            identityId = identityId,
            activityType = when (view) {
                InboxActivityTypeView.Messages -> ActivityType.Message.value
                InboxActivityTypeView.Emails -> ActivityType.Email.value
                else -> null
            },
            isRead = if (isUnreadOnly) false else null,
            limit = PAGE_SIZE,
            filterMutedActivities = filterMuted,
            isStarred = isStarredOnly,
            afterTime = afterTime,
        ).toLoadedPageData { InboxPageMapper(this)(it).filterNotNull() }

    /**
     * Each calls log view sets at most one filter: Incoming gives inbound true, Outgoing gives
     * inbound false, Missed gives missed true, and Voicemails gives hasVoicemail true. Any other
     * view sends all three as null and so asks for every call. For example, Missed sends inbound
     * null, missed true and hasVoicemail null.
     */
    internal suspend fun fetchCallsLogPage(
        identityId: Long?,
        afterTime: ZonedDateTime?,
        view: CallsLogView,
        filterMuted: Boolean?,
    ): LoadedPageData<ActivityInfo> =
        activityApi.getCallActivities(
            identityId = identityId,
            limit = PAGE_SIZE,
            afterTime = afterTime,
            inbound = when (view) {
                CallsLogView.Incoming -> true
                CallsLogView.Outgoing -> false
                else -> null
            },
            filterMutedActivities = filterMuted,
            missed = if (view == CallsLogView.Missed) true else null,
            hasVoicemail = if (view == CallsLogView.Voicemails) true else null,
        ).toLoadedPageData { CallsLogPageMapper(this)(it).filterNotNull() }

    /**
     * Loads one page of a conversation, requested at the given time and mapped the same way as the
     * thread pages in getEmailActivities.
     */
    internal suspend fun fetchActivityDetailPage(conversationId: String, time: ZonedDateTime?): LoadedPageData<ActivityInfo> =
        activityApi.getConversationActivities(conversationId, PAGE_SIZE, time)
            .toLoadedPageData { ActivityDetailPageMapper(this)(it).filterNotNull() }

    /**
     * Loads every page of the identity's activities with that contact status and stores them.
     */
    internal suspend fun fetchActivitiesByContactStatus(status: ContactStatus, identityId: Long) {
        // Each page comes from a ContactStatusActivityPage built for the given status and
        // identity.
        val activities = fetchDataInPages { page -> ContactStatusActivityPage(this, status, identityId)(page) }
        // The gathered items are mapped with activityMapper, those that map to null are dropped,
        // and the rest are saved in a single call.
        activityDataStore.saveActivities(activityMapper.mapToEntities(activities).filterNotNull())
    }

    private companion object {
        /**
         * Page size for every paged request here: inbox, calls log, conversation and thread pages.
         */
        const val PAGE_SIZE = 100
    }
}
