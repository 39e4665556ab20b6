/*
 * Declares the Retrofit endpoints for identities: paged and time-ranged listing, deleted-identity
 * sync, creation, identifier and autofill edits, mute, summary detail and communication settings.
 * Listing uses both v1 and v2 paths. The v2 lists return populated identities, while the deleted
 * list returns only ids. deleteIdentifier and deleteIdentity return the raw Response so callers
 * read the status themselves, and every other method throws on a non-2xx reply.
 */
package app.android.cloaked.datasource.network.api

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import app.android.cloaked.datasource.network.base.Id
import app.android.cloaked.datasource.network.base.PageResponse
import app.android.cloaked.datasource.network.models.CreateIdentityRequest
import app.android.cloaked.datasource.network.models.IdentityAutoFillDTO
import app.android.cloaked.datasource.network.models.IdentityCommunicationSettingsDTO
import app.android.cloaked.datasource.network.models.IdentityDetailResponse
import app.android.cloaked.datasource.network.models.JsonPatchRequest
import app.android.cloaked.datasource.network.models.PatchIdentityRequest
import app.android.cloaked.datasource.network.models.PopulatedIdentityDTO
import app.android.cloaked.datasource.network.models.ReplaceNumberResponse
import app.android.cloaked.datasource.network.models.UpdateAutofillFieldRequest
import app.android.cloaked.datasource.network.models.UpdateCallCommunicationSettingRequest
import app.android.cloaked.datasource.network.models.UpdateEmailCommunicationSettingRequest
import app.android.cloaked.datasource.network.models.UpdateIdentityMuteRequest
import app.android.cloaked.datasource.network.models.UpdateIdentityMuteResponse
import app.android.cloaked.datasource.network.models.UpdateTextCommunicationSettingRequest

import java.time.ZonedDateTime

interface IdentityAPI {

    /**
     * Ordering by -updated_at, newest first, is fixed in the URL. page_size and page are appended
     * as query parameters.
     */
    @GET("api/v2/cloaked/identity/?ordering=-updated_at")
    suspend fun listPopulatedIdentities(@Query("page_size") pageSize: Int, @Query("page") pageNumber: Int): PageResponse<PopulatedIdentityDTO>

    /**
     * A null updatedAtGt drops the gt parameter, so only the lt bound is sent. There is no page
     * parameter, so each call returns only the first page of at most 100.
     */
    @GET("api/v2/cloaked/identity/?page_size=100&ordering=-updated_at")
    suspend fun listIdentitiesUpdatedBetween(
        @Query("gt") updatedAtGt: ZonedDateTime?,
        @Query("lt") updatedAtLt: ZonedDateTime
    ): PageResponse<PopulatedIdentityDTO>

    /**
     * Returns ids only. A null updatedAtGte drops the gte bound, leaving just deleted=true and the
     * paging parameters.
     */
    @GET("api/v1/cloaked/identity/?deleted=true")
    suspend fun listDeletedIdentities(
        @Query("page_size") pageSize: Int,
        @Query("page") pageNumber: Int,
        @Query("gte") updatedAtGte: ZonedDateTime?
    ): PageResponse<Id>

    @POST("api/v1/cloaked/identity/?alternate=true")
    suspend fun createAlternateIdentity(@Body request: CreateIdentityRequest): PopulatedIdentityDTO

    @PATCH("api/v1/cloaked/identity/{id}/")
    suspend fun replaceIdentityNumber(@Path("id") identityId: Long, @Body request: PatchIdentityRequest): ReplaceNumberResponse

    /**
     * createIdentifier uses the same path with POST. In both, the caller's identifierType becomes
     * the last path segment.
     */
    @DELETE("api/v1/cloaked/identity/{id}/{identifier_type}/")
    suspend fun deleteIdentifier(@Path("id") cloakId: Long, @Path("identifier_type") identifierType: String): Response<Unit>

    @POST("api/v1/cloaked/identity/{id}/{identifier_type}/")
    suspend fun createIdentifier(@Path("id") cloakId: Long, @Path("identifier_type") identifierType: String): PopulatedIdentityDTO

    @PATCH("api/v1/cloaked/identity/{id}/autofill/")
    suspend fun updateIdentityAutofillField(@Path("id") identityId: Long, @Body request: UpdateAutofillFieldRequest): IdentityAutoFillDTO

    /**
     * The Content-Type header replaces the converter's JSON media type, so the body is sent as a
     * JSON Patch document. The reply body is discarded.
     */
    @Headers("Content-Type: application/json-patch+json")
    @PATCH("api/v1/cloaked/identity/{id}/custom_field/")
    suspend fun updateIdentityCustomField(@Path("id") identityId: Long, @Body request: JsonPatchRequest)

    @DELETE("api/v1/cloaked/identity/{id}/")
    suspend fun deleteIdentity(@Path("id") id: Long): Response<Unit>

    /**
     * summary=true is fixed in the URL, so this call always requests the summary form.
     */
    @GET("api/v1/cloaked/identity/{id}/?summary=true")
    suspend fun getIdentityDetail(@Path("id") identityID: Long): IdentityDetailResponse

    @POST("api/v1/cloaked/identity/{id}/mute/")
    suspend fun muteIdentity(@Path("id") identityId: Long, @Body request: UpdateIdentityMuteRequest): UpdateIdentityMuteResponse

    /**
     * The return type is nullable, so callers must handle absent settings.
     */
    @GET("api/v1/cloaked/identity/{id}/comm_settings/")
    suspend fun getIdentityCommunicationSettings(@Path("id") identityId: Long): IdentityCommunicationSettingsDTO?

    @PATCH("api/v1/cloaked/identity/{id}/comm_settings/")
    suspend fun updateEmailCommunicationSettings(@Path("id") identityId: Long, @Body request: UpdateEmailCommunicationSettingRequest)

    /**
     * The three comm_settings PATCH methods share one path. The request type decides whether
     * email, text or call settings change, and each method discards the reply body.
     */
    @PATCH("api/v1/cloaked/identity/{id}/comm_settings/")
    suspend fun updateTextCommunicationSettings(@Path("id") identityId: Long, @Body request: UpdateTextCommunicationSettingRequest)

    @PATCH("api/v1/cloaked/identity/{id}/comm_settings/")
    suspend fun updateCallCommunicationSettings(@Path("id") identityId: Long, @Body request: UpdateCallCommunicationSettingRequest)
}
