/*
 * Declares the Retrofit endpoints for sharing an identity: reading, creating, updating and
 * deleting its share, and requesting a new share URL. deleteIdentityShare returns the raw
 * Response, and the others throw on a non-2xx reply.
 */
package app.android.cloaked.datasource.network.api

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

import app.android.cloaked.datasource.network.models.IdentityShareCreateRequest
import app.android.cloaked.datasource.network.models.IdentityShareDTO
import app.android.cloaked.datasource.network.models.IdentitySharingPatchRequest

interface ShareAPI {

    @GET("api/v1/cloaked/identity/{id}/share/")
    suspend fun getIdentityShare(@Path("id") id: Long): IdentityShareDTO

    @DELETE("api/v1/cloaked/identity/{id}/share/")
    suspend fun deleteIdentityShare(@Path("id") id: Long): Response<Unit>

    /**
     * This path and the PATCH below start with a slash, so they resolve from the host root. The
     * other paths resolve against the base URL's path.
     */
    @POST("/api/v1/cloaked/identity/{id}/share/")
    suspend fun createIdentityShare(
        @Path("id") id: Long,
        @Body body: IdentityShareCreateRequest
    ): IdentityShareDTO

    @PATCH("/api/v1/cloaked/identity/{id}/share/")
    suspend fun updateIdentityShare(
        @Path("id") id: Long,
        @Body body: IdentitySharingPatchRequest
    ): IdentityShareDTO

    /**
     * The return type is nullable, so callers must handle a missing share.
     */
    @POST("api/v1/cloaked/identity/{id}/share/new-url/")
    suspend fun createNewShareUrl(@Path("id") id: Long): IdentityShareDTO?
}
