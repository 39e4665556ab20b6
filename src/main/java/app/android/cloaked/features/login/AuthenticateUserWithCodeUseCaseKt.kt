/*
 * Turns the user part of a login response into a UserProfile. It copies the identity fields, the
 * collections and the encryption version, and fills every other field with fixed defaults.
 */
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
 * The time argument becomes userCreatedAt. The subscription is Unknown, every feature and
 * onboarding flag is false and both countries are USA, whatever the response says. The use case
 * saves this profile and then returns a forced server fetch instead.
 */
internal fun AuthenticationResponseUserData.toUserProfile(
    time: LocalDateTime
) : UserProfile {
    return UserProfile(
        id = id,
        uuid = uuid,
        seldevelUuid = seldevelUuid,
        posthogUuid = posthogUuid,
        subscription = UserSubscription.Unknown,
        userCreatedAt = time,
        username = username,
        apiUrl = apiUrl,
        referralLink = "",
        cloakCollections = cloakCollections.map {
            // Each response collection maps to exactly one entry, with apiURL becoming url and
            // collectionName becoming name. An empty list maps to an empty list.
            UserCloakedCollection(
                id = it.id,
                url = it.apiURL,
                name = it.collectionName
            )
        },
        encryptionVersion = when (encryptionStatus) {
            // No encryption maps to a null version, which the use case treats as not V2, so it
            // skips key setup.
            EncryptionStatus.NoEncryption -> null
            // V1 is recorded in the profile, but only V2 leads to encryptor setup in the use case.
            EncryptionStatus.EncryptionV1 -> EncryptionVersion.V1
            EncryptionStatus.EncryptionV2 -> EncryptionVersion.V2
        },
        featureFlags = UserFeatureFlags(
            activityStarringEnabled = false,
            isMobileReviewsEligible = false,
            isCloakedPayEnabled = false,
            hasDoneCloakedPayKYC = false,
            showDdPostPaymentOnboarding = false,
        ),
        deletionDate = null,
        isRecentExtensionUser = false,
        cloakedCardCollections = null,
        cloakedPayWaitlistPlacement = null,
        allowAllFundingSourceTypes = false,
        country = UserCountry.USA,
        registeringCountry = UserCountry.USA,
        onboardingFlags = OnboardingFlags(
            hasDismissedBiometricsReminder = false,
            hasDismissedMfaReminder = false,
            hasDismissedAutofillReminder = false,
            hasDismissedChecklistReminder = false,
            hasDismissedInviteFriendsReminder = false,
            hasSeenDdPostPaymentOnboardingTakeover = false,
            hasSeenPhoneAndEmailFlow = false,
            hasSeenDataBreachesFlow = false,
            hasSeenPasswordManagerFlow = false,
            hasActivatedAndroid = false,
        )
    )
}
