/*
 * Declares the storage contract for a user's profile data. One-shot suspend functions read or
 * replace a stored value, while the observe functions return Flows that callers collect to follow
 * changes to settings, KYC info, default card settings and limitations.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.Address
import app.android.cloaked.domain.entities.UserKYCInfo
import app.android.cloaked.domain.entities.UserLimitations
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.domain.entities.UserSettings
import app.android.cloaked.domain.entities.cards.DefaultCardSettings
import app.android.cloaked.domain.entities.cards.SpendingLimitSetting
import kotlinx.coroutines.flow.Flow

interface UserProfileDataStore {
    /**
     * The nullable result means callers must handle a missing value; observeUserSettings, by
     * contrast, emits non-null values.
     */
    suspend fun getUserSettings(): UserSettings?

    suspend fun updateSpendingLimitSetting(setting: SpendingLimitSetting)

    suspend fun updateDefaultCardSettings(settings: DefaultCardSettings)

    suspend fun updateUserSettings(settings: UserSettings)

    suspend fun updateAddress(address: Address)

    suspend fun getUserProfile(): UserProfile?

    suspend fun updateUserProfile(userProfile: UserProfile)

    suspend fun updateUserLimitations(limitations: UserLimitations)

    suspend fun setUserFlag(value: Boolean)

    suspend fun updateUserKYCInfo(info: UserKYCInfo)

    fun observeUserSettings(): Flow<UserSettings>

    fun observeUserKYCInfo(): Flow<UserKYCInfo>

    fun observeDefaultCardSettings(): Flow<DefaultCardSettings>

    fun observeUserLimitations(): Flow<UserLimitations>
}
