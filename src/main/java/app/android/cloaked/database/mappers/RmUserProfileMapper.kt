/*
 * Converts a user profile between the domain UserProfile and the stored Realm RmUserProfile, in
 * both directions. toDto builds a new RmUserProfile and fills it field by field. It flattens
 * wrapped domain values (id, countries, encryption version, card collection status) to their raw
 * values and builds nested Realm objects for the cloak collections, user flags, card collections
 * and onboarding flags. toEntity reads a stored record back and fills in defaults where a nested
 * object is missing. The two methods share no state, so either can be called on its own, in any
 * order.
 */
package app.android.cloaked.database.mappers

import app.android.cloaked.database.fromLocalDateTime
import app.android.cloaked.database.fromZonedDateTime
import app.android.cloaked.database.toLocalDateTime
import app.android.cloaked.database.toZonedDateTime
import app.android.cloaked.database.model.RmCloakedCardCollections
import app.android.cloaked.database.model.RmOnboardingFlags
import app.android.cloaked.database.model.RmUserCloakedCollection
import app.android.cloaked.database.model.RmUserFlags
import app.android.cloaked.database.model.RmUserProfile
import app.android.cloaked.database.model.toRmUserSubscription
import app.android.cloaked.database.model.toUserSubscription
import app.android.cloaked.domain.entities.CloakedCardCollections
import app.android.cloaked.domain.entities.CloakedCardCollectionsStatus
import app.android.cloaked.domain.entities.EncryptionVersion
import app.android.cloaked.domain.entities.OnboardingFlags
import app.android.cloaked.domain.entities.UserCloakedCollection
import app.android.cloaked.domain.entities.UserCountry
import app.android.cloaked.domain.entities.UserFeatureFlags
import app.android.cloaked.domain.entities.UserId
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.domain.entities.UserSubscription
import app.android.cloaked.mapper.Mapper
import io.realm.kotlin.ext.toRealmList
import javax.inject.Inject

/**
 * Has no fields and no constructor dependencies, so one injected instance holds nothing between
 * calls.
 */
class RmUserProfileMapper @Inject constructor() : Mapper<RmUserProfile, UserProfile> {
    override fun toDto(entity: UserProfile): RmUserProfile {
        // A new record is built on every call rather than updating an existing one, so every field
        // of the result comes from this entity.
        return RmUserProfile().apply {
            id = entity.id.value
            uuid = entity.uuid
            seldevelUuid = entity.seldevelUuid
            posthogUuid = entity.posthogUuid
            // A subscription is always written here, but toEntity still treats a missing one as
            // UserSubscription.Unknown when reading a stored record.
            subscription = entity.subscription.toRmUserSubscription()
            apiUrl = entity.apiUrl
            referralLink = entity.referralLink
            username = entity.username
            // Stored through fromLocalDateTime; toEntity reverses it with toLocalDateTime, so both
            // helpers must stay paired for the creation time to round-trip.
            userCreatedAt = entity.userCreatedAt.fromLocalDateTime()
            // Field names differ between the layers: url is stored as apiURL and name as
            // collectionName, and toEntity maps them back. An empty domain list gives an empty
            // RealmList, not null.
            cloakCollections = entity.cloakCollections.map { collection ->
                RmUserCloakedCollection().apply {
                    id = collection.id
                    apiURL = collection.url
                    collectionName = collection.name
                }
            }.toRealmList()
            // A null deletion date or encryption version is stored as null rather than as a
            // default value.
            deletionDate = entity.deletionDate?.fromZonedDateTime()
            encryptionVersion = entity.encryptionVersion?.value
            // Only four of the five feature flags live in RmUserFlags; isMobileReviewsEligible is
            // written to a top-level field instead, and toEntity reads it from there too.
            userFlags = RmUserFlags().apply {
                activityStarringEnabled = entity.featureFlags.activityStarringEnabled
                isCloakedPayEnabled = entity.featureFlags.isCloakedPayEnabled
                hasDoneCloakedPayKYC = entity.featureFlags.hasDoneCloakedPayKYC
                showDdPostPaymentOnboarding = entity.featureFlags.showDdPostPaymentOnboarding
            }
            isMobileReviewsEligible = entity.featureFlags.isMobileReviewsEligible
            country = entity.country.value
            registeringCountry = entity.registeringCountry.value
            // Keeps only the raw status value and the amount due, and stays null when the domain
            // profile has no card collections.
            cloakedCardCollections = entity.cloakedCardCollections?.let { collections ->
                RmCloakedCardCollections(collections.status.value, collections.amountDue)
            }
            // Each onboarding flag is copied one to one; adding a flag means updating this block
            // and the OnboardingFlags constructor in toEntity.
            onboardingFlags = RmOnboardingFlags().apply {
                hasDismissedBiometricsReminder = entity.onboardingFlags.hasDismissedBiometricsReminder
                hasDismissedMfaReminder = entity.onboardingFlags.hasDismissedMfaReminder
                hasDismissedAutofillReminder = entity.onboardingFlags.hasDismissedAutofillReminder
                hasDismissedChecklistReminder = entity.onboardingFlags.hasDismissedChecklistReminder
                hasDismissedInviteFriendsReminder = entity.onboardingFlags.hasDismissedInviteFriendsReminder
                hasSeenDdPostPaymentOnboardingTakeover = entity.onboardingFlags.hasSeenDdPostPaymentOnboardingTakeover
                hasSeenPhoneAndEmailFlow = entity.onboardingFlags.hasSeenPhoneAndEmailFlow
                hasSeenDataBreachesFlow = entity.onboardingFlags.hasSeenDataBreachesFlow
                hasSeenPasswordManagerFlow = entity.onboardingFlags.hasSeenPasswordManagerFlow
                hasActivatedAndroid = entity.onboardingFlags.hasActivatedAndroid
            }
            isRecentExtensionUser = entity.isRecentExtensionUser
            cloakedPayWaitlistPlacement = entity.cloakedPayWaitlistPlacement
            allowAllFundingSourceTypes = entity.allowAllFundingSourceTypes
        }
    }
    /**
     * Missing nested Realm objects become defaults instead of failing. A null userFlags gives
     * false for its four flags, while isMobileReviewsEligible is still read from its top-level
     * field. A null onboardingFlags gives all ten onboarding flags false. A null cloakCollections
     * gives an empty list.
     */
    override fun toEntity(dto: RmUserProfile): UserProfile {
        // Card collections are dropped when CloakedCardCollectionsStatus.fromValue returns null
        // for the stored status. For example, a stored status that fromValue does not recognise,
        // with any amount, yields cloakedCardCollections = null, not an object with a partial
        // status. Raw encryption version and country values are passed straight to their fromValue
        // factories.
        return UserProfile(
            id = UserId(dto.id),
            uuid = dto.uuid,
            seldevelUuid = dto.seldevelUuid,
            posthogUuid = dto.posthogUuid,
            subscription = dto.subscription?.toUserSubscription() ?: UserSubscription.Unknown,
            userCreatedAt = dto.userCreatedAt.toLocalDateTime(),
            username = dto.username,
            apiUrl = dto.apiUrl,
            referralLink = dto.referralLink,
            encryptionVersion = EncryptionVersion.fromValue(dto.encryptionVersion),
            deletionDate = dto.deletionDate?.toZonedDateTime(),
            cloakCollections = dto.cloakCollections?.map { collection ->
                UserCloakedCollection(
                    id = collection.id,
                    url = collection.apiURL,
                    name = collection.collectionName
                )
            } ?: emptyList(),
            featureFlags = UserFeatureFlags(
                activityStarringEnabled = dto.userFlags?.activityStarringEnabled ?: false,
                isMobileReviewsEligible = dto.isMobileReviewsEligible,
                isCloakedPayEnabled = dto.userFlags?.isCloakedPayEnabled ?: false,
                hasDoneCloakedPayKYC = dto.userFlags?.hasDoneCloakedPayKYC ?: false,
                showDdPostPaymentOnboarding = dto.userFlags?.showDdPostPaymentOnboarding ?: false,
            ),
            isRecentExtensionUser = dto.isRecentExtensionUser,
            country = UserCountry.fromValue(dto.country),
            registeringCountry = UserCountry.fromValue(dto.registeringCountry),
            cloakedCardCollections = dto.cloakedCardCollections?.let { collections ->
                CloakedCardCollectionsStatus.fromValue(collections.status)?.let { status ->
                    CloakedCardCollections(status, collections.amount)
                }
            },
            cloakedPayWaitlistPlacement = dto.cloakedPayWaitlistPlacement,
            allowAllFundingSourceTypes = dto.allowAllFundingSourceTypes,
            onboardingFlags = OnboardingFlags(
                hasDismissedBiometricsReminder = dto.onboardingFlags?.hasDismissedBiometricsReminder ?: false,
                hasDismissedMfaReminder = dto.onboardingFlags?.hasDismissedMfaReminder ?: false,
                hasDismissedAutofillReminder = dto.onboardingFlags?.hasDismissedAutofillReminder ?: false,
                hasDismissedChecklistReminder = dto.onboardingFlags?.hasDismissedChecklistReminder ?: false,
                hasDismissedInviteFriendsReminder = dto.onboardingFlags?.hasDismissedInviteFriendsReminder ?: false,
                hasSeenDdPostPaymentOnboardingTakeover = dto.onboardingFlags?.hasSeenDdPostPaymentOnboardingTakeover ?: false,
                hasSeenPhoneAndEmailFlow = dto.onboardingFlags?.hasSeenPhoneAndEmailFlow ?: false,
                hasSeenDataBreachesFlow = dto.onboardingFlags?.hasSeenDataBreachesFlow ?: false,
                hasSeenPasswordManagerFlow = dto.onboardingFlags?.hasSeenPasswordManagerFlow ?: false,
                hasActivatedAndroid = dto.onboardingFlags?.hasActivatedAndroid ?: false
            )
        )
    }
}
