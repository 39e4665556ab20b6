/*
 * Keeps the backend's notification-device registration in step with this device's Firebase
 * instance id and push token. Both public entry points launch on the application scope: one
 * compares freshly read info against the cached copy, the other clears the cache and builds info
 * from a new token. Both end in uploadDeviceInfo, which caches the info only after the register
 * call returns, so a failed upload leaves the cache stale and the next comparison retries.
 */
package app.android.cloaked.repository.notifications

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import app.android.cloaked.database.datastore.RealmUserDeviceInfoDataStore
import app.android.cloaked.database.datastore.RealmUserProfileDataStore
import app.android.cloaked.database.datastore.UserDeviceInfoDataStore
import app.android.cloaked.database.datastore.UserProfileDataStore
import app.android.cloaked.datasource.network.api.NotificationAPI
import app.android.cloaked.datasource.network.models.AddNotificationDeviceRequest
import app.android.cloaked.di.qualifiers.AppCoroutineScope
import app.android.cloaked.domain.entities.UserDeviceInfo
import app.android.cloaked.features.notification.service.DefaultFirebaseTokenManager
import app.android.cloaked.features.notification.service.FirebaseTokenManager

class UserDeviceInfoRepository @Inject constructor(
    private val notificationAPI: NotificationAPI,
    userDeviceInfoDataStore: RealmUserDeviceInfoDataStore,
    firebaseTokenManager: DefaultFirebaseTokenManager,
    userProfileDataStore: RealmUserProfileDataStore,
    @AppCoroutineScope private val applicationScope: CoroutineScope,
) {
    /**
     * The constructor receives concrete Realm and Default types but stores them as interfaces, so
     * the methods below use only interface members.
     */
    private val userDeviceInfoDataStore: UserDeviceInfoDataStore = userDeviceInfoDataStore
    private val firebaseTokenManager: FirebaseTokenManager = firebaseTokenManager
    private val userProfileDataStore: UserProfileDataStore = userProfileDataStore

    fun uploadDeviceInfoIfNeeded(force: Boolean = false) {
        applicationScope.launch {
            val cachedUserDeviceInfo = userDeviceInfoDataStore.getUserDeviceInfo()
            val newUserDeviceInfo = this@UserDeviceInfoRepository.getUserDeviceInfo()

            // If either the token or the instance id could not be read, nothing is uploaded.
            if (newUserDeviceInfo == null) return@launch

            // With no cached info, the comparison differs from null and triggers an upload; force
            // uploads even when nothing changed.
            if (force || newUserDeviceInfo != cachedUserDeviceInfo) {
                this@UserDeviceInfoRepository.uploadDeviceInfo(newUserDeviceInfo)
            }
        }
    }

    fun onFirebaseTokenChanged(newToken: String) {
        applicationScope.launch {
            // Clearing the cache first means that if the instance id read fails below, a later
            // uploadDeviceInfoIfNeeded finds no cache and uploads.
            userDeviceInfoDataStore.deleteUserDeviceInfo()

            val instanceId = try {
                firebaseTokenManager.getInstanceId()
            } catch (error: Throwable) {
                return@launch
            }

            val newUserDeviceInfo = UserDeviceInfo(
                firebaseInstanceId = instanceId,
                pushToken = newToken,
            )
            this@UserDeviceInfoRepository.uploadDeviceInfo(newUserDeviceInfo)
        }
    }

    suspend fun getUserDeviceInfo(): UserDeviceInfo? {
        try {
            // The two reads run concurrently; if one throws, coroutineScope cancels the other and
            // the catch turns the failure into null.
            return coroutineScope {
                val instanceId = async { firebaseTokenManager.getInstanceId() }
                val token = async { firebaseTokenManager.getPushToken() }

                UserDeviceInfo(
                    pushToken = token.await(),
                    firebaseInstanceId = instanceId.await(),
                )
            }
        } catch (error: Throwable) {
            return null
        }
    }

    private suspend fun uploadDeviceInfo(userDeviceInfo: UserDeviceInfo) {
        // Without a stored user profile, nothing is sent and the cache stays unchanged.
        val userProfile = userProfileDataStore.getUserProfile() ?: return

        try {
            if (userDeviceInfo.pushToken.isNullOrEmpty()) return

            notificationAPI.registerNotificationDevice(
                AddNotificationDeviceRequest(
                    name = "Android Device",
                    registrationID = userDeviceInfo.pushToken,
                )
            )

            // Saved only after registration returns, so the cache reflects what the backend last
            // accepted.
            userDeviceInfoDataStore.saveUserDeviceInfo(userDeviceInfo)
        } catch (error: Throwable) {
            Timber.e(error, "failed to upload new device information")
        }
    }

}
