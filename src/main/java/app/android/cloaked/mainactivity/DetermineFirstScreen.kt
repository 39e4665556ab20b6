/*
 * Chooses the first screen from the stored user profile. With no profile it returns welcome. A V2
 * profile is decided at once from local state. Any other version first tries a forced server
 * refresh, limited by a timeout, before it decides. Whenever encryption is unavailable for the
 * version, the user is logged out locally and sent to welcome.
 */
package app.android.cloaked.mainactivity

import app.android.cloaked.domain.entities.EncryptionVersion
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.encryption.EncryptorHolder
import app.android.cloaked.features.settings.account.DefaultLogOutUseCase
import app.android.cloaked.features.settings.account.LogOutUseCase
import app.android.cloaked.repository.profile.UserProfileRepository
import javax.inject.Inject
import kotlinx.coroutines.withTimeoutOrNull

class DetermineFirstScreen @Inject constructor(
    private val userProfileRepository: UserProfileRepository,
    private val encryptorHolder: EncryptorHolder,
    logOutUseCase: DefaultLogOutUseCase,
) {
    private val logOutUseCase: LogOutUseCase = logOutUseCase

    suspend fun determine(autofillIntentWithoutVault: Boolean): FirstAppScreen {
        val cachedUserProfile = userProfileRepository.getUserProfile()
        // No cached profile means no refresh is attempted at all.
        if (cachedUserProfile == null) {
            return FirstAppScreen.WELCOME
        }

        // Fast path
        if (cachedUserProfile.encryptionVersion == EncryptionVersion.V2) {
            return if (encryptorHolder.isEncryptionAvailable(cachedUserProfile.encryptionVersion)) {
                when {
                    autofillIntentWithoutVault -> FirstAppScreen.AUTOFILL_VAULT
                    cachedUserProfile.featureFlags.showDdPostPaymentOnboarding &&
                        !cachedUserProfile.onboardingFlags.hasSeenDdPostPaymentOnboardingTakeover -> FirstAppScreen.DD_ONBOARDING
                    else -> FirstAppScreen.HOME
                }
            } else {
                // Called with logOutFromServer false, so only local state is cleared before the
                // screen falls back to welcome.
                logOutUseCase.logOut(logOutFromServer = false)
                FirstAppScreen.WELCOME
            }
        }

        // Slow path: only the encryption version is taken from the refreshed profile
        val userProfile = refreshUserProfile() ?: cachedUserProfile
        return when {
            userProfile.encryptionVersion != EncryptionVersion.V2 ->
                FirstAppScreen.SECURITY_UPGRADE
            encryptorHolder.isEncryptionAvailable(userProfile.encryptionVersion) -> {
                when {
                    autofillIntentWithoutVault -> FirstAppScreen.AUTOFILL_VAULT
                    // The onboarding flags still come from the cached profile, even when a
                    // refreshed one was fetched.
                    cachedUserProfile.featureFlags.showDdPostPaymentOnboarding &&
                        !cachedUserProfile.onboardingFlags.hasSeenDdPostPaymentOnboardingTakeover -> FirstAppScreen.DD_ONBOARDING
                    else -> FirstAppScreen.HOME
                }
            }
            else -> {
                logOutUseCase.logOut(logOutFromServer = false)
                FirstAppScreen.WELCOME
            }
        }
    }

    private suspend fun refreshUserProfile(): UserProfile? {
        // Returns null both when the 3-second limit passes and when the fetch result holds a
        // failure.
        return withTimeoutOrNull(FETCH_PROFILE_TIMEOUT_MS) {
            userProfileRepository.fetchUserProfile(forceRefresh = true)
        }?.getOrNull()
    }

    companion object {
        private const val FETCH_PROFILE_TIMEOUT_MS = 3_000L
    }
}
