/*
 * Declares the Retrofit endpoints for payment cards, called funding sources here: listing them,
 * reading one, changing one field at a time, and the vendor flow that adds a source.
 * createFundingSourceFlowToken starts that flow, and finalizePlaidConnect sends three tokens or
 * ids as query parameters. No method returns a raw Response, so every call throws on a non-2xx
 * reply.
 */
package app.android.cloaked.datasource.network.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import app.android.cloaked.datasource.network.base.PageResponse
import app.android.cloaked.datasource.network.models.cards.CreateFundingSourceFlowDTO
import app.android.cloaked.datasource.network.models.cards.FundingSourceDTO
import app.android.cloaked.datasource.network.models.cards.GetCreateFundingSourceFlowTokenRequest
import app.android.cloaked.datasource.network.models.cards.UpdateFundingSourceAutopayRequest
import app.android.cloaked.datasource.network.models.cards.UpdateFundingSourceIsPrimaryRequest
import app.android.cloaked.datasource.network.models.cards.UpdateFundingSourceNicknameRequest

interface FundingSourceAPI {

    /**
     * The ordering and page size are fixed in the URL: oldest first, up to 100 per page. There is
     * no page parameter, so only the first page is fetched.
     */
    @GET("api/v1/card/?ordering=created_at&page_size=100")
    suspend fun listFundingSources(): PageResponse<FundingSourceDTO>

    @GET("api/v1/card/primary/")
    suspend fun getPrimaryFundingSource(): FundingSourceDTO

    @GET("api/v1/card/{id}/")
    suspend fun getFundingSource(@Path("id") id: String): FundingSourceDTO

    /**
     * The three PATCH methods share one path. Only the request body type tells the server which
     * field changes.
     */
    @PATCH("api/v1/card/{id}/")
    suspend fun updateFundingSourceIsPrimary(
        @Path("id") id: String,
        @Body request: UpdateFundingSourceIsPrimaryRequest
    ): FundingSourceDTO

    @PATCH("api/v1/card/{id}/")
    suspend fun updateFundingSourceNickname(
        @Path("id") id: String,
        @Body request: UpdateFundingSourceNicknameRequest
    ): FundingSourceDTO

    @PATCH("api/v1/card/{id}/")
    suspend fun updateFundingSourceAutopay(
        @Path("id") id: String,
        @Body request: UpdateFundingSourceAutopayRequest
    ): FundingSourceDTO

    /**
     * The return type is nullable, so callers must handle a missing flow.
     */
    @POST("api/v1/card/vendor-flow/")
    suspend fun createFundingSourceFlowToken(
        @Body request: GetCreateFundingSourceFlowTokenRequest
    ): CreateFundingSourceFlowDTO?

    @GET("api/v1/cloaked/card/plaid-connect/finalize/")
    suspend fun finalizePlaidConnect(
        @Query("access_token") accessToken: String,
        @Query("public_token") publicToken: String,
        @Query("account_id") accountId: String
    )
}
