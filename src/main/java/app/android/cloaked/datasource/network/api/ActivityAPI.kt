/*
 * Declares the Retrofit endpoints for the activity feed: filtered activity lists, thread pages,
 * read, star and delete changes, email forwarding, composing and replying, call recordings and
 * media upload URLs. Each suspend method is one independent HTTP request, and no state is shared
 * between methods. Lists arrive as PageResponse pages, paged either by page number or by a time
 * bound. Fixed filters sit in each path's own query string, and Retrofit appends the dynamic ones
 * after them.
 */
package app.android.cloaked.datasource.network.api

import app.android.cloaked.datasource.network.base.PageResponse
import app.android.cloaked.datasource.network.models.ActivityInfoDTO
import app.android.cloaked.datasource.network.models.CallVoicemailContent
import app.android.cloaked.datasource.network.models.ComposeEmailRequest
import app.android.cloaked.datasource.network.models.DeleteActivitiesRequest
import app.android.cloaked.datasource.network.models.DeleteConversationRequest
import app.android.cloaked.datasource.network.models.DeleteEmailThreadRequest
import app.android.cloaked.datasource.network.models.ForwardActivityEmailRequest
import app.android.cloaked.datasource.network.models.ForwardActivityEmailV2Request
import app.android.cloaked.datasource.network.models.StarActivityThreadsRequest
import app.android.cloaked.datasource.network.models.UnreadCountDTO
import app.android.cloaked.datasource.network.models.UpdateActivitiesReadStatusRequest
import app.android.cloaked.datasource.network.models.UpdateConversationReadStatusRequest
import app.android.cloaked.datasource.network.models.UpdateEmailThreadReadStatusRequest
import app.android.cloaked.domain.entities.ActivityMessageReply
import app.android.cloaked.domain.entities.EmailReplyRequest
import app.android.cloaked.domain.entities.MediaUploadUrlsRequest
import app.android.cloaked.domain.entities.MediaUploadUrlsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import java.time.ZonedDateTime

/**
 * Paths with a leading slash resolve against the base URL's host root, while paths without one are
 * appended to the base URL's own path. Both forms reach the same prefix only when the base URL has
 * no path segment.
 */
interface ActivityAPI {
    @POST("api/v1/cloaked/activity/{readOrUnread}/")
    suspend fun updateActivitiesReadStatus(
        @Path("readOrUnread") readOrUnread: String,
        @Body updateRequestData: UpdateActivitiesReadStatusRequest,
    )

    /**
     * The supplied value is joined with -conversation to form one segment. Unlike the sibling
     * status calls, the outcome is declared as Result<Unit> rather than Unit.
     */
    @POST("/api/v1/cloaked/activity/{readOrUnread}-conversation/")
    suspend fun updateConversationReadStatus(
        @Path("readOrUnread") readOrUnread: String,
        @Body patchRequest: UpdateConversationReadStatusRequest,
    ): Result<Unit>

    @POST("api/v1/cloaked/activity/{readOrUnread}-thread/")
    suspend fun updateThreadReadStatus(
        @Path("readOrUnread") readOrUnread: String,
        @Body updateRequestData: UpdateEmailThreadReadStatusRequest,
    )

    /**
     * Star changes use the v2 prefix while read changes use v1; starState is joined with -thread
     * to form the segment.
     */
    @POST("api/v2/cloaked/activity/{starState}-thread/")
    suspend fun updateThreadStarState(
        @Path("starState") starState: String,
        @Body request: StarActivityThreadsRequest,
    )

    @GET("/api/v1/inbox/recording/{id}/")
    suspend fun getRecordingContent(
        @Path("id") id: Int,
    ): CallVoicemailContent

    @POST("api/v1/cloaked/activity/delete-thread/")
    suspend fun deleteEmailThread(
        @Body request: DeleteEmailThreadRequest,
    )

    @POST("api/v1/cloaked/activity/delete-conversation/")
    suspend fun deleteConversation(
        @Body request: DeleteConversationRequest,
    )

    @POST("api/v1/cloaked/activity/bulk-delete/")
    suspend fun bulkDeleteActivities(
        @Body request: DeleteActivitiesRequest,
    )

    @GET("api/v2/cloaked/activity/")
    suspend fun getIdentityActivities(
        @Query("page_size") pageSize: Int,
        @Query("page") pageNumber: Int,
        @Query("contact_status") contactStatus: String,
        @Query("identity") identityId: Long,
    ): PageResponse<ActivityInfoDTO>

    /**
     * has_call=true and contact_status=approved are fixed. Retrofit omits null query values, so
     * each null argument drops its filter, and passing only identityId and limit lists approved
     * call activities of that identity with no further filtering. afterTime is sent under the
     * created_at__lt name.
     */
    @GET("/api/v2/cloaked/activity/?has_call=true&contact_status=approved")
    suspend fun getCallActivities(
        @Query("identity") identityId: Long?,
        @Query("page_size") limit: Int,
        @Query("created_at__lt") afterTime: ZonedDateTime?,
        @Query("inbound") inbound: Boolean?,
        @Query("muted") filterMutedActivities: Boolean?,
        @Query("call_missed") missed: Boolean?,
        @Query("has_voicemail") hasVoicemail: Boolean?,
    ): PageResponse<ActivityInfoDTO>

    /**
     * activityType is required, but identityId may be null to span identities. No page parameter
     * is sent, so only the first pageSize items are requested.
     */
    @GET("api/v2/cloaked/activity/?contact_status=unknown&group_threads=true")
    suspend fun getUnknownActivities(
        @Query("page_size") pageSize: Int,
        @Query("activity_type") activityType: String,
        @Query("identity") identityId: Long?,
    ): PageResponse<ActivityInfoDTO>

    /**
     * The fixed filters keep inbound, approved, non-call activities grouped by thread. Passing
     * isRead = null, for example, drops the read filter and returns read and unread items alike.
     */
    @GET("/api/v2/cloaked/activity/?group_threads=true&inbound=true&has_call=false&contact_status=approved")
    suspend fun getFilteredActivities(
        @Query("identity") identityId: Long?,
        @Query("activity_type") activityType: String?,
        @Query("read") isRead: Boolean?,
        @Query("page_size") limit: Int,
        @Query("muted") filterMutedActivities: Boolean?,
        @Query("starred") isStarred: Boolean?,
        @Query("created_at__lt") afterTime: ZonedDateTime?,
    ): PageResponse<ActivityInfoDTO>

    @GET("/api/v2/cloaked/activity/unread-count/")
    suspend fun getUnreadCount(): UnreadCountDTO

    /**
     * This v1 forward is keyed by an email id under the inbox path, while forwardActivityEmailV2
     * below is keyed by an activity id and takes a different body.
     */
    @POST("/api/v1/inbox/email/{id}/forward_to_personal/")
    suspend fun forwardActivityEmailToPersonal(
        @Path("id") id: Long,
        @Body payload: ForwardActivityEmailRequest,
    )

    @POST("/api/v2/cloaked/activity/{id}/email/forward/")
    suspend fun forwardActivityEmailV2(
        @Path("id") activityId: Long,
        @Body payload: ForwardActivityEmailV2Request,
    )

    @POST("/api/v1/cloaked/activity/email/compose/")
    suspend fun composeEmail(
        @Body request: ComposeEmailRequest,
    ): ActivityInfoDTO

    /**
     * Uses the same thread path as getThreadActivities but pages by an updated_at__lt time bound
     * instead of a page number; a null afterTime omits the bound.
     */
    @GET("/api/v2/cloaked/activity/thread/{conversationId}/")
    suspend fun getConversationActivities(
        @Path("conversationId") conversationId: String,
        @Query("page_size") limit: Int,
        @Query("updated_at__lt") afterTime: ZonedDateTime?,
    ): PageResponse<ActivityInfoDTO>

    @GET("/api/v2/cloaked/activity/thread/{threadId}/")
    suspend fun getThreadActivities(
        @Path("threadId") threadId: String,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
    ): PageResponse<ActivityInfoDTO>

    @POST("/api/v1/cloaked/activity/{id}/reply/")
    suspend fun replyToActivityMessage(
        @Path("id") activityID: Long,
        @Body request: ActivityMessageReply,
    ): ActivityInfoDTO

    /**
     * Same path shape as the v1 reply above, but under v2 and with an EmailReplyRequest body.
     */
    @POST("/api/v2/cloaked/activity/{id}/reply/")
    suspend fun replyToEmailActivity(
        @Path("id") activityID: Long,
        @Body request: EmailReplyRequest,
    ): ActivityInfoDTO

    @POST("/api/v1/cloaked/activity/upload_media_urls/")
    suspend fun requestMediaUploadUrls(
        @Body request: MediaUploadUrlsRequest,
    ): MediaUploadUrlsResponse

    /**
     * An empty companion object still lets other code declare extension functions on
     * ActivityAPI.Companion.
     */
    companion object {}
}
