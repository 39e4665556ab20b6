/*
 * Declares cloaked phone endpoints: deleting a phone, binding a number with a name, locking and
 * unlocking it, and handling expiring numbers by listing them, keeping one or deleting a batch.
 * Lock and unlock decode a CloakedPhoneDTO, while deletions and keep return a raw Response that
 * the caller must check.
 */
package app.android.cloaked.datasource.network.api

import app.android.cloaked.datasource.network.base.PageResponse
import app.android.cloaked.datasource.network.models.CloakedPhoneDTO
import app.android.cloaked.datasource.network.models.ExpiredCloakedPhoneDTO
import app.android.cloaked.datasource.network.models.ExpiredPhoneNumberRequest
import app.android.cloaked.datasource.network.models.PhoneContactDTO
import app.android.cloaked.datasource.network.models.PhoneNumberBindRequestWithName
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import java.time.ZonedDateTime

interface CloakedPhoneAPI {
    @DELETE("/api/v1/cloaked/phone/{id}/")
    suspend fun deleteCloakedPhone(@Path("id") id: Long): Response<Unit>

    @POST("/api/v2/cloaked/number/{id}/bind_number/")
    suspend fun bindPhoneNumber(
        @Path("id") phoneId: Long,
        @Body bindRequest: PhoneNumberBindRequestWithName
    ): PhoneContactDTO

    @POST("api/v1/cloaked/number/{phoneId}/expire/keep/")
    suspend fun keepExpiredPhoneNumber(@Path("phoneId") phoneId: Long): Response<Unit>

    @POST("api/v1/cloaked/phone/expire/delete/")
    suspend fun deleteExpiredPhoneNumbers(@Body body: ExpiredPhoneNumberRequest): Response<Unit>

    @POST("api/v2/cloaked/number/{phoneId}/lock/")
    suspend fun lockCloakedPhone(@Path("phoneId") phoneId: Long): CloakedPhoneDTO

    @POST("api/v2/cloaked/number/{phoneId}/unlock/")
    suspend fun unlockCloakedPhone(@Path("phoneId") phoneId: Long): CloakedPhoneDTO

    /**
     * A null afterExpirationTime omits expiration__gt, so no expiration bound is sent. There is no
     * page parameter, so only the first page is requested.
     */
    @GET("api/v1/cloaked/phone/expire/")
    suspend fun getExpiringCloakedPhones(
        @Query("expiration__gt") afterExpirationTime: ZonedDateTime?,
    ): PageResponse<ExpiredCloakedPhoneDTO>
}
