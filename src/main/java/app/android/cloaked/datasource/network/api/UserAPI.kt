/*
 * Declares the Retrofit endpoints for the signed-in user's profile, subscription, settings,
 * logout, limits, recovery code, password change, product-use flags, autofill entries, account
 * state and waitlist. Every call is a suspend function, and each path is relative to the base URL
 * that the Retrofit instance building this interface is given. Calls that declare a plain return
 * type throw an HttpException on a non-2xx reply. The one call returning Response<Unit> hands any
 * status back to the caller instead of throwing. Three calls share a single state endpoint and
 * differ only in the request body they send.
 */
package app.android.cloaked.datasource.network.api

import app.android.cloaked.datasource.network.base.PageResponse
import app.android.cloaked.datasource.network.models.ChangePasswordV1Request
import app.android.cloaked.datasource.network.models.ChangePasswordV2Request
import app.android.cloaked.datasource.network.models.CloakedPayWaitlistDTO
import app.android.cloaked.datasource.network.models.ConfirmSubscriptionRequest
import app.android.cloaked.datasource.network.models.CreateUserAutofillRequest
import app.android.cloaked.datasource.network.models.DDOnboardingFlagUpdateRequest
import app.android.cloaked.datasource.network.models.DeleteAccountImmediatelyRequest
import app.android.cloaked.datasource.network.models.DeleteAccountSoonRequest
import app.android.cloaked.datasource.network.models.JsonPatchOperation
import app.android.cloaked.datasource.network.models.OnboardingFlagsDTO
import app.android.cloaked.datasource.network.models.OnboardingMetaDTO
import app.android.cloaked.datasource.network.models.RecoveryKey
import app.android.cloaked.datasource.network.models.RestoreAccountRequest
import app.android.cloaked.datasource.network.models.SubscriptionStateDTO
import app.android.cloaked.datasource.network.models.UpdateUserAutofillRequest
import app.android.cloaked.datasource.network.models.UserChangePasswordResponse
import app.android.cloaked.datasource.network.models.UserLimitationsDTO
import app.android.cloaked.datasource.network.models.UserProfileDTO
import app.android.cloaked.datasource.network.models.UserSettingsDTO
import app.android.cloaked.datasource.network.models.UserStoreAutoFillDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Field
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface UserAPI {

    /**
     * The userId is put into the path segment, so the same endpoint serves any user id the caller
     * passes.
     */
    @GET("api/v1/user/{userId}/")
    suspend fun getUserProfile(@Path("userId") userId: Int): UserProfileDTO

    @GET("api/v1/subscription/")
    suspend fun getSubscriptionState(): SubscriptionStateDTO

    /**
     * With no declared return type, any response body is discarded. Success shows only as the call
     * returning without an exception.
     */
    @POST("api/v1/subscription/")
    suspend fun confirmSubscription(@Body request: ConfirmSubscriptionRequest)

    @GET("api/v1/settings/user_profile/")
    suspend fun getUserSettings(): UserSettingsDTO

    /**
     * This posts the whole settings object to the same path that getUserSettings reads, so callers
     * should start from fetched settings and change only the fields they need.
     */
    @POST("api/v1/settings/user_profile/")
    suspend fun updateUserSettings(@Body newSettings: UserSettingsDTO)

    /**
     * The two values are sent as a form-encoded body rather than JSON. Both are non-null Strings,
     * so a caller with no registration value must still pass a string.
     */
    @FormUrlEncoded
    @POST("api/v1/auth/logout/")
    suspend fun logout(@Field("platform") platform: String, @Field("registration") registration: String)

    @GET("api/v1/limits/")
    suspend fun getUserLimitations() : UserLimitationsDTO

    /**
     * The recovery key comes wrapped in the shared paging envelope, so callers unwrap it from the
     * PageResponse.
     */
    @GET("api/v1/encryption/recovery-code/")
    suspend fun getRecoveryCode() : PageResponse<RecoveryKey>

    @POST("api/v1/auth/change-password/")
    suspend fun changePasswordV1(@Body request: ChangePasswordV1Request) : UserChangePasswordResponse

    /**
     * This takes a different request model from the v1 call but returns the same response type, so
     * callers can treat both results alike.
     */
    @POST("api/v2/auth/change-password/")
    suspend fun changePasswordV2(@Body request: ChangePasswordV2Request) : UserChangePasswordResponse

    /**
     * The header marks the body as JSON Patch, so the server treats the list as operations applied
     * in list order rather than as a replacement object.
     */
    @Headers("Content-Type: application/json-patch+json")
    @PATCH("api/v1/settings/product-use/")
    suspend fun patchOnboardingFlags(@Body request: List<JsonPatchOperation>)

    /**
     * This reads the same product-use path that patchOnboardingFlags modifies.
     */
    @GET("api/v1/settings/product-use/")
    suspend fun getOnboardingMeta(): OnboardingMetaDTO

    @GET("api/v1/settings/product-use/data-deletion/")
    suspend fun getDataDeletionFlags(): OnboardingFlagsDTO

    /**
     * This writes flags under the data-deletion sub-path that getDataDeletionFlags reads.
     */
    @POST("api/v1/settings/product-use/data-deletion/")
    suspend fun updateDataDeletionFlag(@Body request: DDOnboardingFlagUpdateRequest)

    @POST("api/v1/cloaked/autofill/")
    suspend fun createUserAutofill(@Body createCloakedStoreAutoFill: CreateUserAutofillRequest) : UserStoreAutoFillDTO

    /**
     * The entry is addressed by its String id in the path. Only the fields in the update request
     * are sent, through PATCH.
     */
    @PATCH("api/v1/cloaked/autofill/{id}/")
    suspend fun updateUserAutofill(@Path("id") id: String, @Body updateCloakedStoreAutoFill: UpdateUserAutofillRequest) : UserStoreAutoFillDTO

    /**
     * Retrofit renders the Boolean as the query text true or false, which selects either primary
     * or non-primary entries.
     */
    @GET("api/v1/cloaked/autofill")
    suspend fun getUserAutofills(@Query("primary") isPrimary: Boolean) : PageResponse<UserStoreAutoFillDTO>

    /**
     * This call, restoreAccount and deleteAccountImmediately all post to one state endpoint, and
     * the body type alone decides which action the server takes.
     */
    @POST("api/v1/user/{userId}/state/")
    suspend fun scheduleAccountDeletion(@Path("userId") userId: Int, @Body request: DeleteAccountSoonRequest) : UserProfileDTO

    @POST("api/v1/user/{userId}/state/")
    suspend fun restoreAccount(@Path("userId") userId: Int, @Body request: RestoreAccountRequest) : UserProfileDTO

    /**
     * The return type is Response<Unit>, so a non-2xx status does not throw. The caller must check
     * the response to learn whether deletion succeeded.
     */
    @POST("api/v1/user/{userId}/state/")
    suspend fun deleteAccountImmediately(@Path("userId") userId: Int, @Body request: DeleteAccountImmediatelyRequest) : Response<Unit>

    /**
     * The request has no body or parameters, so the server decides the result from the
     * authenticated user alone.
     */
    @POST("api/v1/card/waitlist/")
    suspend fun joinCloakedPayWaitlist(): CloakedPayWaitlistDTO

}
