@file:JvmName("AuthenticateUserWithCodeUseCaseKt")

package app.android.cloaked.features.login

import app.android.cloaked.domain.entities.EncryptionVersion
import app.android.cloaked.domain.entities.OnboardingFlags
import app.android.cloaked.domain.entities.UserCloakedCollection
import app.android.cloaked.domain.entities.UserCountry
import app.android.cloaked.domain.entities.UserFeatureFlags
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.domain.entities.UserSubscription
import java.time.LocalDateTime

/**
 * Builds a provisional profile from login data; subscription, referral link, flags and country are
 * placeholders until the server profile is fetched.
 */
internal fun AuthenticationResponseUserData.toUserProfile(
    time: LocalDateTime
) : UserProfile {
    return UserProfile(
        userId = userId,
        uuid = uuid,
        seldevelUuid = seldevelUuid,
        posthogUuid = posthogUuid,
        subscription = UserSubscription.Unknown,
        userCreatedAt = time,
        username = username,
        apiUrl = apiUrl,
        referralLink = "",
        cloakCollections = cloakCollections.map {
            UserCloakedCollection(
                id = it.id,
                name = it.name,
                description = it.description
            )
        },
        encryptionVersion = when (encryptionStatus) {
            // No encryption maps to a null version, so V2 key setup is skipped.
            EncryptionStatus.None -> null
            // AES maps to V1, GenericGCM to V2; a new EncryptionStatus value forces this
            // exhaustive when to be updated.
            EncryptionStatus.AES -> EncryptionVersion.V1
            EncryptionStatus.GenericGCM -> EncryptionVersion.V2
        },
        featureFlags = UserFeatureFlags(
            showBreachScanner = false,
            showSyncAliasesToIOS = false,
            showVerify = false,
            showPasswordGenerator = false,
            showProtectionBundle = false,
        ),
        country = UserCountry.USA,
        registeringCountry = UserCountry.USA,
        onboardingFlags = OnboardingFlags(
            hasViewedStartHere = false,
            hasViewedLandingView = false,
            hasViewedLockedInView = false,
            hasViewedPickCloakedUsernamePaywall = false,
            hasViewedFreeTrialOnboardingPaywall = false,
            hasViewedExtendedFreeTrialOnboardingPaywall = false,
            hasViewedGetHelpOptions = false,
            hasViewedAliasInviteView = false,
            hasSentAliasInviteRequest = false,
            hasViewedRateTheAppPrompt = false,
        )
    )
}
