/*
 * Serves as the Realm-backed activity store: read methods build query predicates through
 * RealmQueryBuilder extensions and return flows of RmActivityInfo rows mapped to ActivityInfo,
 * while suspend methods change rows inside realmExecutor.write transactions. Inbox and calls-log
 * reads share one filter shape (inbound or call content, not deleted, contact absent or approved)
 * plus optional identity, cursor and read terms. When no identity is given, they also drop
 * activities of muted identities. The page-refresh methods map incoming entities to DTOs first,
 * delete cached rows in the page's date window, then upsert the new rows in the same transaction,
 * so observers see the swap as one committed change.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.RealmQueryBuilder
import app.android.cloaked.database.model.RmActivityInfo
import app.android.cloaked.database.model.RmIdentity
import app.android.cloaked.database.fromZonedDateTime
import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.ActivityInfo
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.CallsLogView
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.InboxActivityTypeView
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.mapper.mapToEntities
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.query.Sort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import java.time.ZonedDateTime
import javax.inject.Inject

class RealmActivityDataStore @Inject constructor(
    mapperProvider: MapperProvider,
    val realmExecutor: RealmExecutor,
) : ActivityDataStore {

    /**
     * Obtained once from the provider and used in both directions: toDto on writes and
     * mapToEntities on reads.
     */
    val mapper: Mapper<RmActivityInfo, ActivityInfo> = mapperProvider.getMapper()

    // ========== OBSERVATION ==========

    override fun observeInboxActivities(
        identityId: Long?,
        lastActivityDateTime: ZonedDateTime?,
        activityTypeFilter: InboxActivityTypeView,
        isUnreadActivitiesOnly: Boolean,
        isApplyThreadStarredFilter: Boolean?
    ): Flow<List<ActivityInfo>> {
        // Emails are queried unless the filter is Messages, and messages unless it is Emails, so
        // any other filter value runs both queries.
        val emails: Flow<List<RmActivityInfo>> = if (activityTypeFilter != InboxActivityTypeView.Messages) {
            val builder: RealmQueryBuilder.() -> Unit = {
                applyActivityFilter(
                    type = ActivityType.Email,
                    lastActivityDateTime = lastActivityDateTime,
                    excludeReadItems = isUnreadActivitiesOnly,
                    identityId = identityId,
                    isApplyThreadStarredFilter = isApplyThreadStarredFilter
                )
            }
            realmExecutor.buildFlowQuery(RmActivityInfo::class, builder)
                .map { it.list.toList() }
        } else {
            // A one-shot empty list still lets combine emit, because combine waits for a first
            // value from each source and then reuses the last one.
            flowOf(emptyList())
        }

        val messages: Flow<List<RmActivityInfo>> = if (activityTypeFilter != InboxActivityTypeView.Emails) {
            val builder: RealmQueryBuilder.() -> Unit = {
                applyActivityFilter(
                    type = ActivityType.Message,
                    lastActivityDateTime = lastActivityDateTime,
                    excludeReadItems = isUnreadActivitiesOnly,
                    identityId = identityId,
                    isApplyThreadStarredFilter = isApplyThreadStarredFilter
                )
            }
            realmExecutor.buildFlowQuery(RmActivityInfo::class, builder)
                .map { it.list.toList() }
        } else {
            flowOf(emptyList())
        }

        // Concatenates with emails ahead of messages; each part keeps its own newest-first order
        // and nothing here re-sorts the joined list.
        val result = combine(emails, messages) { e, m -> e + m }

        // The muted-identity filter runs only for the all-identities view; when a specific
        // identityId is requested, its activities are returned even if that identity is muted.
        return GetActivitiesForInboxMapFlow(result, this)
            .let { if (identityId != null) it else it.filterMutedActivities() }
    }

    override fun observeCallsLogActivities(
        identityId: Long?,
        lastActivityDateTime: ZonedDateTime?,
        callLogView: CallsLogView
    ): Flow<List<ActivityInfo>> {
        return CallsLogActivitiesFlow(
            realmExecutor.buildFlowQuery(RmActivityInfo::class) {
                // No sort or distinct is applied here, unlike the inbox filter, so every matching
                // call row is emitted.
                applyCallsLogFilter(
                    lastCallDate = lastActivityDateTime,
                    callLogView = callLogView,
                    identityId = identityId
                )
            },
            this
        ).let { if (identityId != null) it else it.filterMutedActivities() }
    }

    override fun observeEmailActivitiesByThreadID(threadId: String): Flow<List<ActivityInfo>> {
        // Unlike the inbox queries, this one does not check inbound, deleted or contact status, so
        // outbound and deleted-flagged emails of the thread are included.
        val builder: RealmQueryBuilder.() -> Unit = {
            isNotNull("emailContent")
            append("AND")
            equalTo(threadId, "emailContent.threadId")
        }
        return realmExecutor
            .buildFlowQuery(RmActivityInfo::class, builder)
            .map { mapper.mapToEntities(it.list) }
    }

    override fun getActivityByIdFromCache(activityId: Long): Flow<ActivityInfo?> {
        return GetActivityByIdFromCacheMapFlow(
            realmExecutor.buildSingleFlowQuery(RmActivityInfo::class, GetActivityByIdFromCacheBuilder(activityId)),
            this
        )
    }

    override fun getActivitiesByConversationId(
        conversationId: String,
        dateTime: ZonedDateTime?
    ): Flow<List<ActivityInfo>> {
        // The conversation filter is an OR of two branches, so it is wrapped in parentheses;
        // without them the date term would bind only to the call branch.
        val builder: RealmQueryBuilder.() -> Unit = {
            append("(")
            applyConversationFilter(conversationId)
            append(")")
            if (dateTime != null) {
                append("AND")
                // Strictly older than dateTime, so the row at the cursor time itself is not
                // returned again.
                lessThan("updatedAt", dateTime.fromZonedDateTime())
            }
        }
        return ConversationActivitiesFlow(realmExecutor.buildFlowQuery(RmActivityInfo::class, builder), this)
    }

    override fun getActivitiesByContactStatus(
        identityId: Long?,
        activityType: ActivityType?,
        limit: Int?
    ): Flow<List<ActivityInfo>> {
        // Selects activities whose contact has the UNKNOWN status, compared as its lowercased name
        // "unknown".
        val contactStatus = ContactStatus.UNKNOWN
        val builder: RealmQueryBuilder.() -> Unit = {
            equalTo(true, "inbound")
            append("AND")
            notEqualTo(true, "deleted")
            if (identityId != null) {
                append("AND")
                equalTo(identityId, "identityId")
            }
            val statusField = when (activityType) {
                ActivityType.Email -> "emailContent.senderContact.status"
                ActivityType.Call -> "callContent.phoneContact.status"
                else -> "messageContent.phoneContact.status"
            }
            append("AND")
            equalTo(contactStatus.name.lowercase(), statusField)
            limit(limit)
        }
        return ActivitiesByContactStatusFlow(realmExecutor.buildFlowQuery(RmActivityInfo::class, builder), this)
    }

    override fun hasUnreadCallAndMessageActivities(conversationId: String): Flow<Boolean> {
        return HasUnreadCallAndMessageActivitiesMapFlow(
            realmExecutor.buildFlowQuery(RmActivityInfo::class, HasUnreadCallAndMessageActivitiesQuery(conversationId))
        )
    }

    // ========== SAVE / INSERT ==========

    override suspend fun saveActivity(activity: ActivityInfo) {
        realmExecutor.write {
            // UpdatePolicy.ALL upserts: a row whose primary key already exists is overwritten
            // instead of raising a duplicate-key error.
            copyToRealm(mapper.toDto(activity), UpdatePolicy.ALL)
        }
    }

    override suspend fun saveActivities(activities: List<ActivityInfo>) {
        // All DTOs are mapped before the transaction opens, so the write block only performs the
        // inserts.
        val dbActivities = activities.map { mapper.toDto(it) }
        realmExecutor.write {
            dbActivities.forEach { copyToRealm(it, UpdatePolicy.ALL) }
        }
    }

    override suspend fun replaceActivitiesForThread(threadId: String, activities: List<ActivityInfo>) {
        val dbActivities = activities.map { mapper.toDto(it) }
        // Range of the incoming page by delivery time; an empty page gives null bounds and only the
        // (empty) insert runs.
        val oldestDate = activities.minByOrNull { it.deletedAt }?.deletedAt
        // Both bounds come from deletedAt of the incoming entities, while the delete below
        // compares them with deliveryDateTime of stored rows.
        val newestDate = activities.maxByOrNull { it.deletedAt }?.deletedAt
        realmExecutor.write {
            // Drop cached entries of this page's range before inserting the fresh page
            if (oldestDate != null && newestDate != null) {
                // Matches rows of this thread by either message or call content, inclusive at both
                // ends; for example, bounds of 10:00 and 12:00 remove stored rows delivered at
                // 10:00, 11:30 and 12:00.
                query<RmActivityInfo>(
                    "(messageContent.conversationId == $0 AND messageContent.deliveryDateTime >= $1 AND messageContent.deliveryDateTime <= $2) OR " +
                        "(callContent.conversationId == $0 AND callContent.deliveryDateTime >= $1 AND callContent.deliveryDateTime <= $2)",
                    threadId,
                    oldestDate.fromZonedDateTime(),
                    newestDate.fromZonedDateTime()
                ).find().forEach { delete(it) }
            }
            // Runs even when nothing was deleted, so an empty list leaves the cache unchanged.
            dbActivities.forEach { copyToRealm(it, UpdatePolicy.ALL) }
        }
    }

    override suspend fun updateInboxActivities(
        activities: List<ActivityInfo>,
        activityFilter: InboxActivityTypeView,
        encryptionParam: Boolean,
        identityId: Long?,
        isApplyThreadStarredFilter: Boolean
    ) {
        val dbActivities = activities.map { mapper.toDto(it) }
        val oldestDate = activities.minByOrNull { it.deletedAt }?.deletedAt
        // With the starred filter, the upper bound is left open, so every matching row from the
        // oldest date onward is removed.
        val newestDate = if (isApplyThreadStarredFilter) null else activities.maxByOrNull { it.deletedAt }?.deletedAt
        // Read once before the transaction; inside the write block only this snapshot is used to
        // spare muted identities' rows.
        val mutedIds = getMutedIdentityIds()
        realmExecutor.write {
            // Drop cached entries of this page's range before inserting the fresh page
            if (oldestDate != null) {
                // Messages and Emails each clear one content type; any other filter clears both,
                // one query per field.
                val contentFields = when (activityFilter) {
                    InboxActivityTypeView.Messages -> listOf("messageContent")
                    InboxActivityTypeView.Emails -> listOf("emailContent")
                    else -> listOf("messageContent", "emailContent")
                }
                contentFields.forEach { field ->
                    var predicate = "inbound == true AND $field != nil AND $field.deliveryDateTime >= $0"
                    // When newestDate is null, the predicate never references $1, so the null
                    // argument passed for it is unused.
                    if (newestDate != null) predicate += " AND $field.deliveryDateTime <= $1"
                    // With encryptionParam set, only unread rows in the window are deleted and
                    // read ones stay cached.
                    if (encryptionParam) predicate += " AND $field.read == false"
                    // The identity and muted checks run in memory on the found rows: rows of other
                    // identities (when identityId is given) and rows of muted identities are kept.
                    query<RmActivityInfo>(predicate, oldestDate.fromZonedDateTime(), newestDate?.fromZonedDateTime())
                        .find()
                        .filter { (identityId == null || it.identityId == identityId) && it.identityId !in mutedIds }
                        .forEach { delete(it) }
                }
            }
            dbActivities.forEach { copyToRealm(it, UpdatePolicy.ALL) }
        }
    }

    override suspend fun updateCallsLogActivities(
        activities: List<ActivityInfo>,
        callLogView: CallsLogView,
        identityId: Long?
    ) {
        val dbActivities = activities.map { mapper.toDto(it) }
        // As in the other refresh methods, the window comes from deletedAt, and an empty page
        // skips the delete entirely.
        val oldestDate = activities.minByOrNull { it.deletedAt }?.deletedAt
        val newestDate = activities.maxByOrNull { it.deletedAt }?.deletedAt
        val mutedIds = getMutedIdentityIds()
        realmExecutor.write {
            // Drop cached calls of this page's range before inserting the fresh page
            if (oldestDate != null && newestDate != null) {
                // Only call rows are considered; callLogView plays no part in what is deleted, so
                // the whole window for the identity is cleared regardless of view.
                query<RmActivityInfo>(
                    "callContent != nil AND callContent.deliveryDateTime >= $0 AND callContent.deliveryDateTime <= $1",
                    oldestDate.fromZonedDateTime(),
                    newestDate.fromZonedDateTime()
                ).find()
                    .filter { (identityId == null || it.identityId == identityId) && it.identityId !in mutedIds }
                    .forEach { delete(it) }
            }
            dbActivities.forEach { copyToRealm(it, UpdatePolicy.ALL) }
        }
    }

    // ========== UPDATE / MARK ==========

    override suspend fun markActivitiesAsDeleted(activityIds: List<ActivityId>, deleted: Boolean) {
        realmExecutor.write(MarkActivitiesAsDeletedWrite(activityIds, deleted))
    }

    override suspend fun updateActivityReadStatus(activityIds: List<ActivityId>, read: Boolean) {
        // Builds the transaction object and invokes it directly on the write scope instead of
        // passing it to write.
        realmExecutor.write { ActivityReadStatusTransaction(activityIds, read)(this) }
    }

    override suspend fun updateStarForActivityThreads(threadIds: List<String>, starred: Boolean) {
        realmExecutor.write(RealmActivityDataStoreUpdateStarForActivityThreads(threadIds, starred))
    }

    override suspend fun mergeActivities(threadIds: List<String>, deleted: Boolean) {
        realmExecutor.write(RealmActivityDataStoreUpdateEmailThreadsDeletedStatus(threadIds, deleted))
    }

    override suspend fun refreshActivities(existingIds: List<String>, isDeleted: Boolean) {
        realmExecutor.write {
            // Sets the deleted flag instead of removing rows, so flagged rows are hidden from the
            // inbox and calls-log queries but are still stored.
            query<RmActivityInfo>(
                "messageContent.conversationId IN $0 OR callContent.conversationId IN $0",
                existingIds
            ).find().forEach { it.deleted = isDeleted }
        }
    }

    override suspend fun updateActivityVoicemailTranscriptById(transcript: String?, id: Int) {
        realmExecutor.write { VoicemailTranscriptUpdate(transcript, id)(this) }
    }

    override suspend fun markEmailThreadsAsRead(threadIds: List<String>) {
        realmExecutor.write {
            // Rows whose emailContent is null cannot match this path, so the safe call only guards
            // the type system.
            query<RmActivityInfo>("emailContent.threadId IN $0", threadIds).find()
                .forEach { it.emailContent?.read = true }
        }
    }

    override suspend fun markConversationsAsRead(conversationIds: List<String>) {
        realmExecutor.write {
            // A row matched through either content has every present content marked read; absent
            // contents are skipped by the safe calls.
            query<RmActivityInfo>(
                "messageContent.conversationId IN $0 OR callContent.conversationId IN $0",
                conversationIds
            ).find().forEach {
                it.messageContent?.read = true
                it.callContent?.read = true
            }
        }
    }

    override suspend fun markMostRecentInConversationsAsUnread(conversationIds: List<String>) {
        realmExecutor.write {
            // For each conversation, only the single newest message by delivery time is flagged
            // unread; calls are not touched, and a conversation with no messages is skipped
            // because find returns null.
            conversationIds.forEach { conversationId ->
                query<RmActivityInfo>("messageContent.conversationId == $0", conversationId)
                    .sort("messageContent.deliveryDateTime", Sort.DESCENDING)
                    .first()
                    .find()
                    ?.messageContent?.read = false
            }
        }
    }

    override suspend fun markMostRecentInEmailThreadsAsUnread(threadIds: List<String>) {
        realmExecutor.write {
            // Same pattern for email threads: the newest email per thread becomes unread, and an
            // unknown thread id changes nothing.
            threadIds.forEach { threadId ->
                query<RmActivityInfo>("emailContent.threadId == $0", threadId)
                    .sort("emailContent.deliveryDateTime", Sort.DESCENDING)
                    .first()
                    .find()
                    ?.emailContent?.read = false
            }
        }
    }

    // ========== DELETE ==========

    override suspend fun deleteActivitiesByConversationId(threadId: String) {
        realmExecutor.write(DeleteEmailThreadActivitiesWrite(threadId))
    }

    override suspend fun deleteActivityById(identityId: Long) {
        realmExecutor.write(DeleteEmailActivityForIdentityWrite(identityId))
    }

    override suspend fun deleteActivitiesByContactId(identityId: Long) {
        realmExecutor.write(DeletePhoneActivityForIdentityWrite(identityId))
    }

    override suspend fun deleteActivitiesForThread(threadId: String) {
        realmExecutor.write(DeleteConversationActivitiesWrite(threadId))
    }

    override suspend fun deleteActivitiesByIds(activityIds: List<ActivityId>) {
        realmExecutor.write(DeleteActivitiesByIdsWrite(activityIds))
    }

    // ========== SNAPSHOT / QUERIES ==========

    override suspend fun getActivitiesByIds(activityIds: List<ActivityId>): List<ActivityInfo> {
        val results = realmExecutor.find(RmActivityInfo::class) {
            // Builds one equality term per id, joined by OR; for ids 4 and 9 that is id equal to
            // 4, OR, id equal to 9.
            activityIds.forEachIndexed { index, activityId ->
                if (index > 0) append("OR")
                equalTo(activityId.value, "id")
            }
        }
        return mapper.mapToEntities(results)
    }

    // ========== HELPERS ==========

    suspend fun getMutedIdentityIds(): List<Long> {
        // One-shot snapshot of muted identity ids, used by the write methods;
        // filterMutedActivities uses a live query instead.
        val results = realmExecutor.find(RmIdentity::class, MutedIdentityIdsQuery)
        return results.map { it.id }
    }

    fun Flow<List<ActivityInfo>>.filterMutedActivities(): Flow<List<ActivityInfo>> {
        // A live flow of muted identities, so the combined output re-emits when either the
        // activities or the mute settings change.
        val mutedIdentityIds = FilterMutedActivitiesFlow(realmExecutor.buildFlowQuery(RmIdentity::class, MutedIdentityIdsQuery))
        return combine(this, mutedIdentityIds) { activities, mutedIds -> MutedActivityFilter()(activities, mutedIds) }
    }

    /**
     * Each branch requires its content object to be present before comparing its conversationId,
     * so a row matches through message or call content only.
     */
    private fun RealmQueryBuilder.applyConversationFilter(conversationId: String) {
        append("(")
        isNotNull("messageContent")
        append("AND")
        equalTo(conversationId, "messageContent.conversationId")
        append(")")
        append("OR")
        append("(")
        isNotNull("callContent")
        append("AND")
        equalTo(conversationId, "callContent.conversationId")
        append(")")
    }

    private fun RealmQueryBuilder.applyActivityFilter(
        type: ActivityType,
        lastActivityDateTime: ZonedDateTime?,
        excludeReadItems: Boolean,
        identityId: Long?,
        isApplyThreadStarredFilter: Boolean?
    ) {
        val contentField: String
        val deliveryField: String
        val threadField: String
        val readField: String
        val contactStatusPath: String
        val contactPath: String
        // Picks field paths per activity type so the predicate below is built once for all three
        // types.
        when (type) {
            ActivityType.Message -> {
                contentField = "messageContent"
                deliveryField = "messageContent.deliveryDateTime"
                threadField = "messageContent.conversationId"
                readField = "messageContent.read"
                contactStatusPath = "messageContent.phoneContact.status"
                contactPath = "messageContent.phoneContact"
            }
            ActivityType.Email -> {
                contentField = "emailContent"
                deliveryField = "emailContent.deliveryDateTime"
                threadField = "emailContent.threadId"
                readField = "emailContent.read"
                contactStatusPath = "emailContent.senderContact.status"
                contactPath = "emailContent.senderContact"
            }
            ActivityType.Call -> {
                contentField = "callContent"
                deliveryField = "callContent.deliveryDateTime"
                threadField = "callContent.conversationId"
                readField = "callContent.read"
                contactStatusPath = "callContent.phoneContact.status"
                contactPath = "callContent.phoneContact"
            }
        }
        equalTo(true, "inbound")
        append("AND")
        isNotNull(contentField)
        append("AND")
        notEqualTo(true, "deleted")
        append("AND")
        append("(")
        // Keeps activities with no contact at all or with a contact whose status is "approved";
        // any other status is excluded.
        isNull(contactPath)
        append("OR")
        equalTo("approved", contactStatusPath)
        append(")")

        identityId?.let {
            append("AND")
            equalTo(it, "identityId")
        }

        // A null flag adds no starred term, while false explicitly restricts to unstarred rows.
        isApplyThreadStarredFilter?.let {
            append("AND")
            equalTo(it, "isStarred")
        }

        lastActivityDateTime?.let {
            append("AND")
            // Acts as the paging cursor: only rows delivered strictly before the last shown
            // activity are returned.
            lessThan(deliveryField, it.fromZonedDateTime())
        }

        if (excludeReadItems) {
            append("AND")
            equalTo(false, readField)
        }

        // The descending sort comes before the distinct on the thread field, so results are
        // newest-first with one row per thread value.
        sort(deliveryField, Sort.DESCENDING)
        distinct(threadField)
    }

    /**
     * Shares the approved-contact and cursor terms of the inbox filter but does not require
     * inbound, since the Outgoing view needs outbound calls.
     */
    private fun RealmQueryBuilder.applyCallsLogFilter(
        lastCallDate: ZonedDateTime?,
        callLogView: CallsLogView,
        identityId: Long?
    ) {
        isNotNull("callContent")
        append("AND")
        notEqualTo(true, "deleted")
        append("AND")
        append("(")
        isNull("callContent.phoneContact")
        append("OR")
        equalTo("approved", "callContent.phoneContact.status")
        append(")")

        identityId?.let {
            append("AND")
            equalTo(it, "identityId")
        }

        lastCallDate?.let {
            append("AND")
            lessThan("callContent.deliveryDateTime", it.fromZonedDateTime())
        }

        when (callLogView) {
            CallsLogView.All -> Unit
            // Incoming means inbound and not missed, so missed inbound calls appear only under
            // Missed.
            CallsLogView.Incoming -> {
                append("AND")
                equalTo(true, "inbound")
                append("AND")
                equalTo(false, "callContent.missed")
            }
            CallsLogView.Outgoing -> {
                append("AND")
                equalTo(false, "inbound")
            }
            // Missed does not check direction, so any call row flagged missed is included.
            CallsLogView.Missed -> {
                append("AND")
                equalTo(true, "callContent.missed")
            }
            // Any call row with a voicemail object attached is included, whatever its direction or
            // missed flag.
            CallsLogView.Voicemails -> {
                append("AND")
                isNotNull("callContent.voicemail")
            }
        }
    }
}
