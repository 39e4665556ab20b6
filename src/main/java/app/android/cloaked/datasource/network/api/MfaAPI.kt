/*
 * Declares the Retrofit endpoints for multi-factor authentication: listing and reading methods,
 * adding a device, removing or deleting a method, disabling MFA and verifying a TOTP challenge.
 * Methods returning Response leave status handling to the caller, and the others throw on a
 * non-2xx reply.
 */
package app.android.cloaked.datasource.network.api

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import app.android.cloaked.datasource.network.base.PageResponse
import app.android.cloaked.datasource.network.models.MfaCreateDeviceRequest
import app.android.cloaked.datasource.network.models.MfaDTO
import app.android.cloaked.datasource.network.models.MfaMethodDeleteRequest
import app.android.cloaked.datasource.network.models.MfaMethodsAndDevicesResponse
import app.android.cloaked.datasource.network.models.MfaTotpChallengeVerificationDTO
import app.android.cloaked.datasource.network.models.MfaTotpChallengeVerificationRequest

interface MfaAPI {

    /**
     * Every path here except verifyMfaChallenge starts with a slash and resolves from the host
     * root. verifyMfaChallenge resolves against the base URL's path instead.
     */
    @GET("/api/v1/auth/mfa/")
    suspend fun listMfaMethods(): PageResponse<MfaDTO>

    @GET("/api/v1/auth/mfa/{id}/")
    suspend fun getMfaMethod(@Path("id") id: Int): MfaDTO

    @POST("/api/v1/auth/mfa/add/")
    suspend fun addMfaDevice(@Body request: MfaCreateDeviceRequest): MfaDTO

    @POST("/api/v1/auth/mfa/remove/")
    suspend fun removeMfaMethod(@Body request: MfaMethodDeleteRequest): Response<Unit>

    @DELETE("/api/v1/auth/mfa/{id}/")
    suspend fun deleteMfaMethod(@Path("id") id: String): Response<Unit>

    @GET("/api/v1/auth/mfa/enabled_methods/")
    suspend fun getEnabledMfaMethods(): MfaMethodsAndDevicesResponse

    @POST("/api/v1/auth/mfa/disable/")
    suspend fun disableMfa(): Response<Unit>

    /**
     * Returns the raw Response, so a failed challenge can be read from its status without an
     * exception.
     */
    @POST("api/v1/auth/mfa/verify_challenge/")
    suspend fun verifyMfaChallenge(@Body request: MfaTotpChallengeVerificationRequest): Response<MfaTotpChallengeVerificationDTO>
}
