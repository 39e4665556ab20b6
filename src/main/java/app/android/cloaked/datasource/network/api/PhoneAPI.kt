/*
 * Declares the Retrofit endpoints for the user's personal phone numbers: add, list, make primary,
 * delete and verify. Verification takes two calls on one path: getPhoneVerificationCode requests a
 * code, then validatePhoneVerification sends it back with PATCH. deletePhone returns the raw
 * Response, and every other method throws on a non-2xx reply.
 */
package app.android.cloaked.datasource.network.api

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import app.android.cloaked.datasource.network.base.PageResponse
import app.android.cloaked.datasource.network.models.AddPersonalPhoneRequest
import app.android.cloaked.datasource.network.models.PatchPhoneToPrimaryRequest
import app.android.cloaked.datasource.network.models.PersonalPhoneDTO
import app.android.cloaked.datasource.network.models.PersonalPhoneVerificationCodeResponse
import app.android.cloaked.datasource.network.models.ValidatePhoneVerificationRequest
import app.android.cloaked.datasource.network.models.ValidatePhoneVerificationResponse

interface PhoneAPI {

    @POST("api/v1/phone/")
    suspend fun addPersonalPhone(@Body recoveryPhoneRequest: AddPersonalPhoneRequest): PersonalPhoneDTO

    /**
     * A null primary omits the query parameter, so no primary filter is sent.
     */
    @GET("api/v1/phone/")
    suspend fun listPersonalPhones(
        @Query("primary") primary: Boolean? = null
    ): PageResponse<PersonalPhoneDTO>

    @PATCH("api/v1/phone/{id}/")
    suspend fun setPrimaryPhone(
            @Path("id") id: Long,
            @Body request: PatchPhoneToPrimaryRequest
    ): PersonalPhoneDTO

    @DELETE("api/v1/phone/{phoneID}/")
    suspend fun deletePhone(@Path("phoneID") phoneID: Long): Response<Unit>

    /**
     * phoneUniqueID is nullable in the signature, but Retrofit rejects a null path value with an
     * IllegalArgumentException before sending. The same holds for validatePhoneVerification.
     */
    @GET("api/v1/phone/{phoneUniqueID}/verify/")
    suspend fun getPhoneVerificationCode(@Path("phoneUniqueID") phoneUniqueID: Long?): PersonalPhoneVerificationCodeResponse

    @PATCH("api/v1/phone/{phoneUniqueID}/verify/")
    suspend fun validatePhoneVerification(
            @Path("phoneUniqueID") phoneUniqueID: Long?,
            @Body verificationRequest: ValidatePhoneVerificationRequest
    ): ValidatePhoneVerificationResponse

}
