package app.android.cloaked.features.notification.service

/**
 * Abstraction over the FCM registration token; fetch and refresh may yield null when no token is
 * available.
 */
interface FirebaseTokenManager {
    suspend fun fetchToken(): String?
    suspend fun deleteToken()
    suspend fun refreshToken(): String?
}
