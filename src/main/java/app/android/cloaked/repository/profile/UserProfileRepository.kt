/*
 * Declares the profile contract that DefaultUserProfileRepository implements: profile reads that
 * may come from a cache, a forced server refresh, saving and clearing, a shared stream of profile
 * changes, settings and limitation streams, and server actions reported as Result. Calling
 * fetchUserProfile with no argument takes the non-forced path.
 */
package app.android.cloaked.repository.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import app.android.cloaked.domain.entities.EmailAddressFormat
import app.android.cloaked.domain.entities.UpdateOnboardingFlag
import app.android.cloaked.domain.entities.UserLimitations
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.domain.entities.UserSettings
import app.android.cloaked.repository.base.SimpleCachingDataLoader

interface UserProfileRepository {
    suspend fun fetchUserProfile(forceRefresh: Boolean = false): Result<UserProfile>
    suspend fun changePassword(productId: String): Result<Unit>

    suspend fun getUserProfile(): UserProfile?

    fun createUserProfileLoader(
        scope: CoroutineScope,
    ): SimpleCachingDataLoader<UserSettings>

    fun userProfileUpdates(): SharedFlow<UserProfile>

    fun clearUserProfile(): Unit?

    suspend fun saveUserProfile(userProfile: UserProfile)

    fun updateOnboardingFlags(customFlags: List<UpdateOnboardingFlag>)
    suspend fun updateEmailAddressFormat(value: EmailAddressFormat): Result<Unit>
    fun userLimitationsFlow(): Flow<UserLimitations?>
    suspend fun requestAccountDeletion(): Result<Unit>
}
