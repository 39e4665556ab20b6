/*
 * Declares the Retrofit endpoints that list the user's referrals page by page and send
 * invitations.
 */
package app.android.cloaked.datasource.network.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import app.android.cloaked.datasource.network.base.PageResponse
import app.android.cloaked.datasource.network.models.InviteFriendsDTO
import app.android.cloaked.datasource.network.models.InviteFriendsRequest

interface ReferralsAPI {

    /**
     * The status filter and the page size of 20 are fixed in the URL. Only the page number changes
     * between calls.
     */
    @GET("api/v1/user-referral/?status__in=Accepted,Pending&page_size=20")
    suspend fun listReferrals(@Query("page") pageNumber: Int): PageResponse<InviteFriendsDTO>

    @POST("api/v1/user-referral/")
    suspend fun inviteFriends(@Body inviteFriendsRequest: InviteFriendsRequest): InviteFriendsDTO
}
