/*
 * Declares the Retrofit endpoints for the user's personal email addresses and for reading inbox
 * email content. Verification takes two calls on the same address path: getEmailVerificationCode
 * requests a code, then validateEmailVerification sends it back with PATCH. deleteEmail returns
 * the raw Response, and every other method throws on a non-2xx reply.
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
import app.android.cloaked.datasource.network.models.AddPersonalEmailRequest
import app.android.cloaked.datasource.network.models.EmailContentDTO
import app.android.cloaked.datasource.network.models.PatchEmailToPrimaryRequest
import app.android.cloaked.datasource.network.models.PersonalEmailDTO
import app.android.cloaked.datasource.network.models.PersonalEmailVerificationCodeResponse
import app.android.cloaked.datasource.network.models.ValidateEmailVerificationRequest
import app.android.cloaked.datasource.network.models.ValidateEmailVerificationResponse

interface EmailAPI {

    @POST("api/v1/email/")
    suspend fun addPersonalEmail(
        @Body recoveryEmailRequest: AddPersonalEmailRequest
    ): PersonalEmailDTO

    /**
     * uniqueID is nullable in the signature, but Retrofit rejects a null path value with an
     * IllegalArgumentException before any request is sent. The same holds for
     * validateEmailVerification.
     */
    @GET("api/v1/email/{emailUniqueID}/verify/")
    suspend fun getEmailVerificationCode(
        @Path("emailUniqueID") uniqueID: Long?
    ): PersonalEmailVerificationCodeResponse

    @PATCH("api/v1/email/{uniqueID}/verify/")
    suspend fun validateEmailVerification(
        @Path("uniqueID") uniqueID: Long?,
        @Body verificationRequest: ValidateEmailVerificationRequest
    ): ValidateEmailVerificationResponse

    /**
     * A null primary leaves the query parameter out. True or false sends primary=true or
     * primary=false.
     */
    @GET("api/v1/email/")
    suspend fun listPersonalEmails(
        @Query("primary") primary: Boolean? = null
    ): PageResponse<PersonalEmailDTO>

    @GET("api/v1/inbox/email/{id}/")
    suspend fun getEmailContent(@Path("id") id: Long): EmailContentDTO

    @DELETE("api/v1/email/{emailID}/")
    suspend fun deleteEmail(@Path("emailID") emailID: Long): Response<Unit>

    @PATCH("api/v1/email/{id}/")
    suspend fun setPrimaryEmail(
        @Path("id") id: Long,
        @Body request: PatchEmailToPrimaryRequest
    ): PersonalEmailDTO
}
