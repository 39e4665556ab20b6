/*
 * Deletes a cloaked email, and binds one using a request that carries a name, returning an
 * EmailContactDTO. The delete returns a raw Response, so a non-2xx status is handed to the caller
 * instead of thrown.
 */
package app.android.cloaked.datasource.network.api

import app.android.cloaked.datasource.network.models.EmailBindRequestWithName
import app.android.cloaked.datasource.network.models.EmailContactDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

interface CloakedEmailAPI {

    @DELETE("/api/v1/cloaked/email/{id}/")
    suspend fun deleteCloakedEmail(@Path("id") id: Long): Response<Unit>

    @POST("/api/v2/cloaked/email/{id}/bind_email/")
    suspend fun bindCloakedEmail(
        @Path("id") emailID: Long,
        @Body bindRequest: EmailBindRequestWithName
    ): EmailContactDTO
}
