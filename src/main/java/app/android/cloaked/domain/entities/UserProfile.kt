/*
 * Describes the signed-in user's profile and derives two values from it. The trial end comes from
 * the account creation time, and waitlist membership comes from the waitlist placement. Nullable
 * fields such as encryptionVersion, deletionDate and cloakedCardCollections may be absent. The
 * companion object holds a fixed sample instance with all flags off.
 */
package app.android.cloaked.domain.entities

import java.time.LocalDateTime
import java.time.ZonedDateTime

/** [UserProfile] represents the current user's profile info. */
data class UserProfile(
    val id: UserId,
    val uuid: String,
    val seldevelUuid: String,
    val posthogUuid: String,
    val subscription: UserSubscription,
    val userCreatedAt: LocalDateTime,
    val username: String,
    val apiUrl: String,
    val referralLink: String,
    val encryptionVersion: EncryptionVersion?,
    val deletionDate: ZonedDateTime?,
    val cloakCollections: List<UserCloakedCollection>,
    val featureFlags: UserFeatureFlags,
    val isRecentExtensionUser: Boolean,
    val country: UserCountry,
    val registeringCountry: UserCountry,
    val cloakedCardCollections: CloakedCardCollections?,
    val cloakedPayWaitlistPlacement: Int?,
    val allowAllFundingSourceTypes: Boolean,
    val onboardingFlags: OnboardingFlags,
) {
    /// Returns null if trial is expired, else returns date of expiration
    fun getTrialEndAfter(now: LocalDateTime): LocalDateTime? {
        // The trial lasts exactly 72 hours from userCreatedAt. For example, an account created at
        // 09:00 ends its trial at 09:00 three days later.
        val trialEndTime = userCreatedAt.plusHours(72)

        // The check uses "not after", so a trial end equal to now counts as expired and returns
        // null. Only a strictly later end time is returned.
        return if (!trialEndTime.isAfter(now)) {
            null
        } else {
            trialEndTime
        }
    }

    /**
     * This is evaluated once when the profile is built, not on each read. A placement of null, 0
     * or a negative number gives false, and a placement of 3 gives true.
     */
    val isOnPayWaitlist: Boolean =
        cloakedPayWaitlistPlacement != null && cloakedPayWaitlistPlacement > 0

    companion object {
        /**
         * userCreatedAt is taken from the clock when the companion initializes. Shortly after
         * that, getTrialEndAfter on the sample returns a non-null time. The sample has an Unknown
         * subscription and is not on the waitlist.
         */
        val sample = UserProfile(
            id = UserId(100),
            uuid = "uuid",
            seldevelUuid = "seldevelUuid",
            posthogUuid = "posthogUuid",
            subscription = UserSubscription.Unknown,
            userCreatedAt = LocalDateTime.now(),
            username = "John Smith",
            apiUrl = "",
            referralLink = "",
            encryptionVersion = null,
            deletionDate = null,
            cloakCollections = emptyList(),
            featureFlags = UserFeatureFlags(
                false,
                false,
                false,
                false,
                false
            ),
            isRecentExtensionUser = false,
            country = UserCountry.USA,
            registeringCountry = UserCountry.UNKNOWN,
            cloakedCardCollections = null,
            cloakedPayWaitlistPlacement = null,
            allowAllFundingSourceTypes = false,
            onboardingFlags = OnboardingFlags(
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false
            )
        )
    }
}
