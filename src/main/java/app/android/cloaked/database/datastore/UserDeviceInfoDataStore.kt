package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.UserDeviceInfo

/**
 * Local copy of the device info last uploaded for push notifications.
 */
interface UserDeviceInfoDataStore {

    /**
     * Returns the stored device info, or null when none is stored.
     */
    suspend fun getUserDeviceInfo(): UserDeviceInfo?

    /**
     * Stores the device info in place of the one stored before.
     */
    suspend fun saveUserDeviceInfo(userDeviceInfo: UserDeviceInfo)

    suspend fun deleteUserDeviceInfo()
}
