package app.android.cloaked.features.notification.service

/**
 * Abstraction over the FCM registration token and the Firebase installation id.
 */
interface FirebaseTokenManager {
    suspend fun getPushToken(): String
    suspend fun deleteInstanceId()
    suspend fun getInstanceId(): String
}
