package app.android.cloaked.datasource.network.api

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * Uploads a raw request body to an absolute upload URL.
 */
interface AwsAPI {
    @PUT("")
    suspend fun uploadToUrl(
        @Url uploadUrl: String,
        @Body requestBody: RequestBody,
    )
}
