/*
 * Declares the Retrofit endpoints that read and update the default forwarding settings on one
 * shared path. The leading slash resolves the path from the host root, dropping any path in the
 * base URL.
 */
package app.android.cloaked.datasource.network.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

import app.android.cloaked.datasource.network.models.ForwardingSettingsDTO
import app.android.cloaked.datasource.network.models.UpdateForwardingSettingsRequest

interface GlobalForwardingAPI {
    @GET("/api/v1/settings/default-forwarding/")
    suspend fun getGlobalForwardingSettings(): ForwardingSettingsDTO

    @POST("/api/v1/settings/default-forwarding/")
    suspend fun updateGlobalForwardingSettings(@Body request: UpdateForwardingSettingsRequest)
}
