/*
 * Keeps the signed-in user's profile in three places: the server, the local datastore and an
 * in-memory copy. Reads try memory first, then the datastore. Only a forced refresh goes to the
 * network, where the profile, subscription state and onboarding metadata are fetched, merged over
 * the stored profile and saved back through saveUserProfile. Actions that change server state end
 * by forcing that refresh. Observers get profile changes through one shared flow over the
 * datastore, not from the in-memory copy.
 */
package app.android.cloaked.repository.profile

import app.android.cloaked.database.datastore.RealmUserProfileDataStore
import app.android.cloaked.database.datastore.UserProfileDataStore
import app.android.cloaked.datasource.network.api.UserAPI
import app.android.cloaked.datasource.network.mappers.UserProfileDTOMapper.toUserSubscription
import app.android.cloaked.datasource.network.models.ConfirmSubscriptionRequest
import app.android.cloaked.datasource.network.models.JsonPatchOperation
import app.android.cloaked.datasource.network.models.OnboardingFlagsDTO
import app.android.cloaked.datasource.network.models.UserProfileDTO
import app.android.cloaked.datasource.network.models.UserSettingsDTO
import app.android.cloaked.di.qualifiers.AppCoroutineScope
import app.android.cloaked.domain.entities.CloakedCardCollections
import app.android.cloaked.domain.entities.CloakedCardCollectionsStatus
import app.android.cloaked.domain.entities.EmailAddressFormat
import app.android.cloaked.domain.entities.EncryptionVersion
import app.android.cloaked.domain.entities.OnboardingFlags
import app.android.cloaked.domain.entities.UpdateOnboardingFlag
import app.android.cloaked.domain.entities.UserCountry
import app.android.cloaked.domain.entities.UserFeatureFlags
import app.android.cloaked.domain.entities.UserLimitations
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.domain.entities.UserSettings
import app.android.cloaked.domain.entities.UserSubscription
import app.android.cloaked.repository.base.SimpleCachingDataLoader
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Fetches the profile from the server, stores it through the datastore and keeps the last one in
 * memory; userProfileUpdates follows the stored profile.
 */
@Singleton
class DefaultUserProfileRepository @Inject constructor(
    private val userApi: UserAPI,
    userProfileDataStore: RealmUserProfileDataStore,
    @AppCoroutineScope private val applicationScope: CoroutineScope,
) : UserProfileRepository {
    /**
     * Exposed to the class only as the UserProfileDataStore interface, although injection asks for
     * the Realm implementation.
     */
    private val userProfileDataStore: UserProfileDataStore = userProfileDataStore

    /**
     * In-memory copy filled by getUserProfile on first read and by saveUserProfile;
     * clearUserProfile empties it without touching the datastore.
     */
    private var cachedUserProfile: UserProfile? = null
    /**
     * Datastore profile changes with nulls dropped, shared from the application scope: collection
     * starts with the first subscriber and then keeps running, and replay = 1 hands each late
     * subscriber the latest profile.
     */
    private val updates =
        userProfileDataStore.observeUserProfile().filterNotNull().shareIn(applicationScope, SharingStarted.Lazily, replay = 1)

    override suspend fun fetchUserProfile(forceRefresh: Boolean): Result<UserProfile> {
        if (!forceRefresh) {
            // Returns the memory or datastore copy without any network call; with no stored
            // profile this falls through to the fetch below, which then fails at checkNotNull.
            getUserProfile()?.let { return Result.success(it) }
        }
        return runCatching {
            // The server profile is addressed by the id of the profile saved at login.
            val storedProfile = checkNotNull(getUserProfile()) { "No logged in user to fetch the profile for" }
            // The three requests run one after another; if any throws, nothing is saved and the
            // failure is logged and returned as Result.failure.
            val dto = userApi.getUserProfile(storedProfile.id.value)
            val subscription = userApi.getSubscriptionState().toUserSubscription()
            val onboardingFlags = userApi.getOnboardingMeta().onboardingFlags
            // The merged profile is saved before being returned, so the datastore and memory both
            // hold it.
            dto.toUserProfile(storedProfile, subscription, onboardingFlags).also { saveUserProfile(it) }
        }.onFailure {
            Timber.e(it, "Failed to fetch user profile")
        }
    }

    override suspend fun changePassword(productId: String): Result<Unit> = runCatching {
        // Confirms the store purchase with the server, then reloads the profile for the new plan.
        userApi.confirmSubscription(ConfirmSubscriptionRequest(productId = productId))
        // getOrThrow turns a failed refresh into this call's failure, so the caller sees an error
        // even though the confirmation already succeeded.
        fetchUserProfile(forceRefresh = true).getOrThrow()
        Unit
    }

    /**
     * A null from the datastore is cached as null, so every later call reads the datastore again
     * until a profile exists.
     */
    override suspend fun getUserProfile(): UserProfile? =
        cachedUserProfile ?: userProfileDataStore.getUserProfile().also { cachedUserProfile = it }

    /**
     * loadData returns nothing: it writes the fetched settings into the datastore, and the loader
     * receives them through observeUserSettings, its cachedDataFlow. Only the email address format
     * is copied from the server settings.
     */
    override fun createUserProfileLoader(scope: CoroutineScope): SimpleCachingDataLoader<UserSettings> =
        SimpleCachingDataLoader(
            cachedDataFlow = userProfileDataStore.observeUserSettings(),
            loadData = {
                val settings = userApi.getUserSettings()
                userProfileDataStore.updateUserSettings(
                    UserSettings(emailAddressFormat = EmailAddressFormat.fromString(settings.emailAddressFormat))
                )
            },
            coroutineScope = scope,
            startLoading = true,
        )

    override fun userProfileUpdates(): SharedFlow<UserProfile> = updates

    /**
     * Returns Unit when a cached profile was cleared and null when memory was already empty; the
     * datastore copy stays, so the next getUserProfile reloads it.
     */
    override fun clearUserProfile(): Unit? = cachedUserProfile?.let { cachedUserProfile = null }

    /**
     * Datastore first: if that write throws, the in-memory copy keeps its old value.
     */
    override suspend fun saveUserProfile(userProfile: UserProfile) {
        userProfileDataStore.updateUserProfile(userProfile)
        cachedUserProfile = userProfile
    }

    /**
     * Returns at once; the patch and refresh run in applicationScope, so they outlive the caller
     * and their failures are only logged. Each flag with key k becomes a replace operation at path
     * /k.
     */
    override fun updateOnboardingFlags(customFlags: List<UpdateOnboardingFlag>) {
        applicationScope.launch {
            runCatching {
                userApi.patchOnboardingFlags(
                    customFlags.map { JsonPatchOperation(operation = "replace", path = "/${it.key}", value = it.value) }
                )
                // Refreshes so the stored onboarding flags pick up the patched values from the
                // onboarding metadata.
                fetchUserProfile(forceRefresh = true).getOrThrow()
            }.onFailure {
                Timber.e(it, "Failed to update onboarding flags")
            }
        }
    }

    /**
     * Server first, then local: a failed request leaves the stored settings, and the settings
     * loader's flow, unchanged.
     */
    override suspend fun updateEmailAddressFormat(value: EmailAddressFormat): Result<Unit> = runCatching {
        userApi.updateUserSettings(UserSettingsDTO(emailAddressFormat = value.value))
        userProfileDataStore.updateUserSettings(UserSettings(emailAddressFormat = value))
    }

    override fun userLimitationsFlow(): Flow<UserLimitations?> = userProfileDataStore.observeUserLimitations()

    override suspend fun requestAccountDeletion(): Result<Unit> = runCatching {
        // Joins the Cloaked Pay waitlist; the placement comes back with the refreshed profile.
        userApi.joinCloakedPayWaitlist()
        fetchUserProfile(forceRefresh = true).getOrThrow()
        Unit
    }
}

/**
 * The server profile over the stored one: what the server does not send (username, collections)
 * is kept from the profile saved at login.
 */
private fun UserProfileDTO.toUserProfile(
    stored: UserProfile,
    subscription: UserSubscription,
    onboarding: OnboardingFlagsDTO?,
): UserProfile = stored.copy(
    id = id,
    uuid = uuid,
    seldevelUuid = seldevelUuid,
    posthogUuid = posthogUuid,
    subscription = subscription,
    userCreatedAt = userCreatedAt,
    apiUrl = apiUrl,
    referralLink = referralLink,
    encryptionVersion = if (hasSetUpSecretKey) EncryptionVersion.fromValue(accountVersion) else stored.encryptionVersion,
    deletionDate = deletionDate,
    featureFlags = UserFeatureFlags(
        activityStarringEnabled = userFlags.activityStarringEnabled ?: false,
        isMobileReviewsEligible = isMobileReviewsEligible,
        isCloakedPayEnabled = isCloakedPayEnabled,
        hasDoneCloakedPayKYC = hasDoneCloakedPayKYC,
        showDdPostPaymentOnboarding = userFlags.showDdPostPaymentOnboarding ?: false,
    ),
    isRecentExtensionUser = isRecentExtensionUser,
    country = UserCountry.fromAbbreviation(currentCountry),
    registeringCountry = UserCountry.fromAbbreviation(registeringCountry),
    cloakedCardCollections = cloakedCardCollections?.let { collections ->
        CloakedCardCollectionsStatus.fromValue(collections.status)?.let {
            // Taken from the server, not kept from the stored profile: null when the DTO has no
            // collections or fromValue returns null for its status, with a missing amount stored
            // as 0 cents.
            CloakedCardCollections(status = it, amountDue = collections.amountInCents ?: 0)
        }
    },
    cloakedPayWaitlistPlacement = cloakedPayWaitlist?.placement,
    allowAllFundingSourceTypes = allowAllFundingSources ?: false,
    onboardingFlags = onboarding?.let {
        // A null onboarding object keeps the stored flags; otherwise each flag the server omits
        // becomes false.
        OnboardingFlags(
            hasDismissedBiometricsReminder = it.hasDismissedBiometricsReminder ?: false,
            hasDismissedMfaReminder = it.hasDismissedMfaReminder ?: false,
            hasDismissedAutofillReminder = it.hasDismissedAutofillReminder ?: false,
            hasDismissedChecklistReminder = it.hasDismissedChecklistReminder ?: false,
            hasDismissedInviteFriendsReminder = it.hasDismissedInviteFriendsReminder ?: false,
            hasSeenDdPostPaymentOnboardingTakeover = it.hasSeenDdPostPaymentOnboardingTakeover ?: false,
            hasSeenPhoneAndEmailFlow = it.hasSeenPhoneAndEmailFlow ?: false,
            hasSeenDataBreachesFlow = it.hasSeenDataBreachesFlow ?: false,
            hasSeenPasswordManagerFlow = it.hasSeenPasswordManagerFlow ?: false,
            hasActivatedAndroid = it.hasActivatedAndroid ?: false,
        )
    } ?: stored.onboardingFlags,
)
