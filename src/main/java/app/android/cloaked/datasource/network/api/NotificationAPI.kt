/*
 * Registers this device for push notifications with one POST. A non-2xx reply throws, and the
 * reply body is discarded.
 */
package app.android.cloaked.datasource.network.api

import retrofit2.http.Body
import retrofit2.http.POST

import app.android.cloaked.datasource.network.models.AddNotificationDeviceRequest

interface NotificationAPI {
    @POST("api/v1/device/gcm/")
    suspend fun registerNotificationDevice(@Body addDevice: AddNotificationDeviceRequest)
}
