/*
 * Declares the card and KYC endpoints: submitting, reading and updating verification data, reading
 * and patching default card settings, listing card transactions overall or for one identity, and
 * creating, reading, locking, patching and deleting an identity's cards. Card ids are Strings
 * while identity ids are Longs, and both go into the path. Transaction lists are paged by page
 * number inside a required lower date bound and an optional upper one.
 */
package app.android.cloaked.datasource.network.api

import app.android.cloaked.datasource.network.base.PageResponse
import app.android.cloaked.datasource.network.models.cards.CardTransactionDTO
import app.android.cloaked.datasource.network.models.cards.CloakedCardDTO
import app.android.cloaked.datasource.network.models.cards.CreateCloakedCardRequest
import app.android.cloaked.datasource.network.models.cards.DefaultCardSettingsDTO
import app.android.cloaked.datasource.network.models.cards.KYCAddressDTOWrapper
import app.android.cloaked.datasource.network.models.cards.PatchCloakedCardRequest
import app.android.cloaked.datasource.network.models.cards.SubmitKYCDataRequest
import app.android.cloaked.datasource.network.models.cards.UpdateCardTransactionNoteRequest
import app.android.cloaked.datasource.network.models.cards.UpdateDefaultMerchantLockingRequest
import app.android.cloaked.datasource.network.models.cards.UpdateDefaultSpendingLimitRequest
import app.android.cloaked.datasource.network.models.cards.UserKYCInfoDTO
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import java.time.ZonedDateTime

interface CloakedCardAPI {
    @PATCH("api/v1/kyc/update/")
    suspend fun updateKYCAddress(
        @Body request: KYCAddressDTOWrapper,
    )

    @POST("api/v1/kyc/")
    suspend fun submitKYCData(
        @Body request: SubmitKYCDataRequest,
    )

    @GET("api/v1/kyc/retrieve/")
    suspend fun getUserKYCInfo(): UserKYCInfoDTO

    @GET("api/v1/card/settings/")
    suspend fun getDefaultCardSettings(): DefaultCardSettingsDTO

    /**
     * Both default-setting updates PATCH the same URL and differ only in the request body type.
     */
    @PATCH("api/v1/card/settings/update/")
    suspend fun updateDefaultSpendingLimit(
        @Body request: UpdateDefaultSpendingLimitRequest,
    )

    @PATCH("api/v1/card/settings/update/")
    suspend fun updateDefaultMerchantLocking(
        @Body request: UpdateDefaultMerchantLockingRequest,
    )

    @PATCH("api/v1/cloaked/card/transaction/{id}/")
    suspend fun updateCardTransactionNote(
        @Path("id") id: String,
        @Body request: UpdateCardTransactionNoteRequest,
    )

    /**
     * created_at__gte is always sent, while created_at__lt is dropped from the URL when null, so a
     * null upperDateLimit leaves the range open above.
     */
    @GET("api/v1/cloaked/card/transaction/")
    suspend fun getCardTransactions(
        @Query("created_at__gte") lowerDateLimit: ZonedDateTime,
        @Query("created_at__lt") upperDateLimit: ZonedDateTime?,
        @Query("page_size") pageSize: Int,
        @Query("page") page: Int,
    ): PageResponse<CardTransactionDTO>

    /**
     * Same date bounds and paging as getCardTransactions, restricted to one identity through the
     * path.
     */
    @GET("api/v1/cloaked/identity/{identityId}/transaction/")
    suspend fun getIdentityCardTransactions(
        @Path("identityId") identityId: Long,
        @Query("created_at__gte") lowerDateLimit: ZonedDateTime,
        @Query("created_at__lt") upperDateLimit: ZonedDateTime?,
        @Query("page_size") pageSize: Int,
        @Query("page") page: Int,
    ): PageResponse<CardTransactionDTO>

    @GET("api/v1/cloaked/identity/{identityId}/card/{cardId}/")
    suspend fun getIdentityCloakedCard(
        @Path("identityId") identityId: Long,
        @Path("cardId") cloakedCardId: String,
    ): CloakedCardDTO

    /**
     * The final path segment is the raw lockOrUnlock value, so the value itself selects the
     * action.
     */
    @POST("api/v1/cloaked/identity/{identityId}/card/{cardId}/{lockOrUnlock}/")
    suspend fun setCardLockState(
        @Path("identityId") identityId: Long,
        @Path("cardId") cardId: String,
        @Path("lockOrUnlock") lockOrUnlock: String,
    )

    @POST("api/v1/cloaked/identity/{identityId}/card/mastercard/")
    suspend fun createMastercard(
        @Path("identityId") identityId: Long,
        @Body request: CreateCloakedCardRequest,
    ): CloakedCardDTO

    @PATCH("api/v1/cloaked/card/{id}/")
    suspend fun updateCloakedCard(
        @Path("id") id: String,
        @Body request: PatchCloakedCardRequest,
    )

    /**
     * Unlike the other deletions in these APIs, this DELETE decodes a CloakedCardDTO from the
     * response.
     */
    @DELETE("api/v1/cloaked/identity/{identityId}/card/{cardId}/delete/")
    suspend fun deleteIdentityCloakedCard(
        @Path("identityId") identityId: Long,
        @Path("cardId") cloakedCardId: String,
    ): CloakedCardDTO
}
