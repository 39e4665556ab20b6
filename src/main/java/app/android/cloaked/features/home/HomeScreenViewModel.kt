/*
 * Backs the home screen by merging the user profile stream, the cached phone-number limitation
 * data and an optional early-bird offer into one eagerly shared account state, and by turning taps
 * into navigation or identity creation. Identity creation uses the loading-state flow as a lock:
 * compareAndSet from the idle value claims it, and the launched coroutine writes
 * HomeScreenLoadingState.sampleState back once the repository call returns. Errors reach the UI
 * through errorEvents, both from failed creations and from enrollment results that the navigator
 * hands back. onScreenAppeared starts a profile fetch followed by a refresh of the limitations
 * loader.
 */
package app.android.cloaked.features.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.HomeEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.common.DateTimeProvider
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.common.toSystemLocalDateTime
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.UserLimitations
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.domain.entities.UserSubscription
import app.android.cloaked.domain.entities.isActive
import app.android.cloaked.features.common.CloakIdentifierType
import app.android.cloaked.features.home.subscription.EarlyBirdSaleData
import app.android.cloaked.features.home.sampleidentity.SampleIdentityCreatedEvent
import app.android.cloaked.features.identity.detail.CloakDetailFromSource
import app.android.cloaked.features.identity.detail.IdentityDestination
import app.android.cloaked.features.identity.detail.identifiers.password.DefaultGeneratePasswordUseCase
import app.android.cloaked.features.identity.detail.identifiers.password.GeneratePasswordUseCase
import app.android.cloaked.features.paywall.SubscriptionsDestination
import app.android.cloaked.features.wallet.CloakedPayAvailability
import app.android.cloaked.features.wallet.WalletDestination
import app.android.cloaked.features.wallet.availabilityDestination
import app.android.cloaked.features.wallet.resolveAvailability
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.observeResult
import app.android.cloaked.repository.base.CachingDataLoader
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.identity.NeedsVerifiedPhoneNumberException
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.subscriptions.isManageable
import app.android.cloaked.subscriptions.getManagementUrl
import app.android.cloaked.usecases.DefaultGetUserLimitationsUseCase
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.featureflags.CheckFeatureFlagUseCase
import app.android.cloaked.utils.featureflags.ProductExperiment
import app.android.cloaked.utils.featureflags.toPricingPayload
import app.android.cloaked.utils.randomWords
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The concrete Default* use cases and date provider are injected, then stored below under their
 * interface types, so the rest of the class calls only the interfaces.
 */
@HiltViewModel
class HomeScreenViewModel @Inject constructor(
    private val identityRepository: IdentitiesRepository,
    generatePasswordUseCase: DefaultGeneratePasswordUseCase,
    private val userProfileRepository: UserProfileRepository,
    val navigator: Navigator,
    val analyticsManager: AnalyticsManager,
    dateTimeProvider: DefaultDateTimeProvider,
    getUserLimitationsUseCase: DefaultGetUserLimitationsUseCase,
    private val featureFlagUseCase: CheckFeatureFlagUseCase
) : ViewModel(), HomeScreenActions, HomeScreenStates {

    private val generatePasswordUseCase: GeneratePasswordUseCase = generatePasswordUseCase
    private val dateTimeProvider: DateTimeProvider = dateTimeProvider

    private lateinit var userProfileFlow: Flow<UserProfile>
    /**
     * The loader is bound to viewModelScope when the view model is built; its data stream feeds
     * userAccountState, and onScreenAppeared refreshes it.
     */
    private val userLimitationsLoader: CachingDataLoader<UserLimitations> = getUserLimitationsUseCase.get(viewModelScope)

    /**
     * Holds the current creation request; createIdentity treats it as a lock and only starts when
     * the value equals the idle state.
     */
    private val loadingState = MutableStateFlow(HomeScreenLoadingState.sampleState)
    /**
     * Receives failed enrollment results from the navigator as well as identity creation failures
     * other than a missing verified phone number.
     */
    val errorEvents: UiEventsFlow<RequestError> = UiEventsFlow()
    val successEvents: UiEventsFlow<Unit> = UiEventsFlow()

    /**
     * createIdentity opens the new identity's detail screen only while this is true; nothing in
     * this class sets it, so it stays false unless a caller writes to it.
     */
    val detailNavigationEnabled = MutableStateFlow(false)

    // bloque para obtener data de la oferta early bird
    private val earlyBirdSaleData by lazy {
        // Runs once, on first access, which happens while userAccountState is built during
        // construction. If the pricing payload or its earlyBirdOfferingId is null, the offer
        // stream is a constant null.
        val payload = featureFlagUseCase.getExperimentInfo(ProductExperiment.Pricing).toPricingPayload()
        if (payload?.earlyBirdOfferingId != null)
            userProfileRepository.userProfileUpdates().map {
                // The lambda's dateTimeProvider parameter is the trial end value returned by
                // getTrialEndAfter, not the provider field; a null result yields no offer. The
                // discount falls back to 25 when the payload has no percentage.
                it.getTrialEndAfter(dateTimeProvider.getNow().toSystemLocalDateTime())?.let { dateTimeProvider ->
                    EarlyBirdSaleData(dateTimeProvider, payload.earlyBirdDiscountPercentage ?: 25)
                }
            }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
        else MutableStateFlow(null)
    }

    /**
     * combine emits only after all three sources have emitted, so the initial value below (no
     * deletion date, Unknown subscription, Pay Unavailable, no limit, no offer) is shown until
     * then. A null loader resource means the limit counts as not reached.
     */
    val userAccountState: StateFlow<HomeScreenUserAccountState> =
        combine(userProfileRepository.userProfileUpdates(), userLimitationsLoader.data, earlyBirdSaleData) { userProfile, resource, earlyBirdSaleData ->
            HomeScreenUserAccountState(
                userDeletionDate = userProfile.deletionDate,
                userSubscription = userProfile.subscription,
                cloakedPayAvailability = userProfile.resolveAvailability(),
                hasHitPhoneNumberLimit = resource.data?.limitReached ?: false,
                earlyBirdSaleData = earlyBirdSaleData
            )
        }.stateIn(
            viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = HomeScreenUserAccountState(null, UserSubscription.Unknown, CloakedPayAvailability.Unavailable, false, null)
        )

    init {
        // Each RequestError published under this key is logged and offered to errorEvents, for as
        // long as viewModelScope lives.
        navigator.observeResult<RequestError>("ENROLLMENT_SUBMISSION_RESULT_KEY")
            .onEach {
                Timber.e("Enrollment submission failed")
                errorEvents.offerSucceeded(it)
            }
            .launchIn(viewModelScope)
    }

    fun onScreenAppeared() {
        // Both calls run in one coroutine, so the limitations refresh starts only after
        // fetchUserProfile returns.
        viewModelScope.launch {
            userProfileRepository.fetchUserProfile(forceRefresh = false)
            userLimitationsLoader.refresh()
        }
    }

    override fun onUpgradeFreeTrialClicked() {
        navigator.navigate(Destination.SubscriptionIntroduction)
    }

    override fun onRestoreAccountClicked() {
        navigator.navigate(Destination.RestoreAccount)
    }

    override fun onGenerateTotp() {
        navigator.navigate(Destination.AddTotp(null))
    }

    override fun onNewUserSaleBannerClicked() {
        navigator.navigate(SubscriptionsDestination.Paywall)
    }

    override fun onIdentifierSelected(cloakIdentifierType: CloakIdentifierType) {
        // Order matters: a pending deletion date sends the user to restore the account even when
        // the subscription is active, and only an active subscription may create an identity.
        when {
            userAccountState.value.userDeletionDate != null -> {
                navigator.navigate(Destination.RestoreAccount)
            }
            userAccountState.value.userSubscription.isActive() -> {
                createIdentity(cloakIdentifierType)
            }
            else -> {
                navigator.navigate(Destination.ActivateSubscription)
            }
        }
    }

    override fun createEmptyIdentity() {
        // With a null type, a non-sample request asks the repository for no email, phone, username
        // or password. The detailViewWhenCreated flag is stored in the loading state; the detail
        // navigation itself depends on detailNavigationEnabled.
        createIdentity(detailViewWhenCreated = true)
        analyticsManager.track(HomeEvent.CreateIdentityWithPlusButton)
    }

    override fun loadingState(): MutableStateFlow<HomeScreenLoadingState> = loadingState
    override fun userAccountState(): StateFlow<HomeScreenUserAccountState> = userAccountState

    fun createIdentity(
        type: CloakIdentifierType? = null,
        sample: Boolean = false,
        detailViewWhenCreated: Boolean = false
    ) {
        // Cloaked Pay opt-ins go through a dedicated wallet flow
        if (type == CloakIdentifierType.CloakedCard) {
            // Card requests go to the wallet destination that the user's Pay availability maps to,
            // or straight to card creation when that mapping is null. They return before the
            // loading lock is taken.
            val availability = userAccountState.value.cloakedPayAvailability
            val destination = availability.availabilityDestination()
            if (destination != null) {
                navigator.navigate(destination)
            } else {
                navigator.navigate(WalletDestination.CreateCloakedCard(null))
            }
            return
        }

        // Only start when no identity creation is in progress
        val idle = HomeScreenLoadingState(false, false, null)
        // The claim succeeds only when the current value equals idle, so a second tap while a
        // creation is running is dropped.
        val next = HomeScreenLoadingState(sample, detailViewWhenCreated, type)
        val updated = loadingState.compareAndSet(idle, next)

        if (!updated) return

        // Tracked only for typed requests; createEmptyIdentity passes no type and tracks its own
        // event.
        if (type != null) analyticsManager.track(HomeEvent.GenerateIdentifierClickEvent(type))

        viewModelScope.launch {
            val result =
                if (sample) {
                    // IdentitiesRepository.createCloak takes, in order: with email, with phone, with
                    // card, username, password, name.
                    identityRepository.createCloak(
                        true,
                        true,
                        false,
                        randomWords(wordCount = 3),
                        generatePasswordUseCase.generateRandomPassword(null),
                        "New identity"
                    )
                } else {
                    // Each flag is true only for its own type, and the card flag is always false.
                    // For example, CloakedPhone gives (false, true, false, null, null), and
                    // Username gives three random words with no password. The name argument is
                    // omitted here.
                    identityRepository.createCloak(
                        type == CloakIdentifierType.CloakedEmail,
                        type == CloakIdentifierType.CloakedPhone,
                        false,
                        if (type == CloakIdentifierType.Username) randomWords(wordCount = 3) else null,
                        if (type == CloakIdentifierType.CloakedPassword) generatePasswordUseCase.generateRandomPassword(null) else null
                    )
                }

            val exception = result.exceptionOrNull()
            // The lock is released before the result is handled, for success and failure alike, so
            // a later navigation or error cannot leave creation blocked.
            loadingState.update { HomeScreenLoadingState.sampleState }
            if (exception != null) {
                // A missing verified phone number leads to the phone entry screen instead of an
                // error event.
                if (exception is NeedsVerifiedPhoneNumberException) {
                    navigator.navigate(Destination.AddUsPhoneNumber)
                } else {
                    errorEvents.emit(RequestError.fromThrowable(exception))
                }
            } else {
                // getOrThrow cannot throw here because exceptionOrNull returned null.
                result.getOrThrow().also { cloak ->
                    if (sample) {
                        analyticsManager.track(SampleIdentityCreatedEvent)
                    }

                    if (detailNavigationEnabled.value) {
                        // The source tells the detail screen whether the identity came from sample
                        // creation or from a regular creation.
                        val fromSource = if (sample) CloakDetailFromSource.SampleCloakCreation else CloakDetailFromSource.CloakCreation
                        navigator.navigate(IdentityDestination.Detail(cloak.id, fromSource))
                        // Cloaked Pay opt-in: navigate on to the card view
                        if (type == CloakIdentifierType.CloakedCard) {
                            navigator.navigate(WalletDestination.CloakedCardDetail(cloak.id))
                        }
                    }
                }
            }
        }
    }

    override fun onUpgradeAccountClicked() {
        // A subscription with no info makes this tap do nothing.
        val subscription = userAccountState.value.userSubscription.info

        if (subscription != null) {
            val platform = subscription.platform
            // Manageable platforms open their external management link; any other platform goes to
            // the in-app activation screen.
            if (platform.isManageable()) {
                navigator.navigate(ExternalDestination.OpenLink(platform.getManagementUrl()))
            } else {
                navigator.navigate(Destination.ActivateSubscription)
            }
        }
    }
}
