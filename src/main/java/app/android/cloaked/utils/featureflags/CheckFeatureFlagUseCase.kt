/*
 * Answers whether a feature is on for the current account, using the stored user profile or
 * PostHog depending on the flag. It also passes experiment lookups straight through to the
 * experiment provider. A missing profile turns every profile-based flag off.
 */
package app.android.cloaked.utils.featureflags

import app.android.cloaked.domain.entities.EncryptionVersion
import app.android.cloaked.posthog.PostHogManager
import app.android.cloaked.posthog.experiments.ProductExperimentProvider
import app.android.cloaked.repository.profile.UserProfileRepository
import javax.inject.Inject

class CheckFeatureFlagUseCase @Inject constructor(
    private val userProfileRepository: UserProfileRepository,
    private val productExperimentProvider: ProductExperimentProvider,
    private val postHogManager: PostHogManager
) {
    fun <T : ProductExperiment> getExperimentInfo(type: T): ProductExperimentInfo<T>? {
        return productExperimentProvider.getExperimentInfo(type)
    }

    /**
     * Checks if a given feature is available for the current account.
     */
    suspend fun isFeatureAvailable(flag: FeatureFlag): Boolean {
        // The profile is read on every call, even for flags that PostHog decides; a null profile
        // leaves encryptionVersion null, so both V2 checks return false.
        val userProfile = userProfileRepository.getUserProfile()
        val encryptionVersion = userProfile?.encryptionVersion

        // The when is used as the return value and has no else branch, so a new FeatureFlag entry
        // will not compile until it gets a branch here.
        return when (flag) {
            FeatureFlag.IdentitySharing -> encryptionVersion == EncryptionVersion.V2
            FeatureFlag.IdentityCustomFields -> {
                encryptionVersion == EncryptionVersion.V2
            }
            // A null profile or a null featureFlags object falls back to false.
            FeatureFlag.ActivityStar -> {
                userProfile
                    ?.featureFlags
                    ?.activityStarringEnabled
                    ?: false
            }
            FeatureFlag.IdTheftProtection -> {
                // The last two flags are decided remotely by PostHog rather than by the stored
                // profile.
                postHogManager.isFeatureEnabled(flag)
            }
            FeatureFlag.MfaTotp -> {
                postHogManager.isFeatureEnabled(flag)
            }
        }
    }
}
