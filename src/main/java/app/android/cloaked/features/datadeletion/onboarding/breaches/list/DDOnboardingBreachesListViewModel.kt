/*
 * Drives the onboarding breach list for one personal email. After a two-second delay it makes that
 * email primary if needed, then refreshes a breach loader that does not refresh on its own. `page`
 * merges the loader's resource with local loading and error flags into a Loading, Error or Items
 * state. `breaches` maps the loaded data to UI models, tracks a screen event whenever the kind of
 * list changes, and sends an onboarding flag update when the list is empty. The click handlers
 * navigate and report analytics based on the current `breaches` value, and retry reruns the same
 * load.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.base.AnalyticsScreenEvent
import app.android.cloaked.analytics.events.DataDeletionEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.database.preferences.DefaultOneTimeActionPreferences
import app.android.cloaked.datasource.database.preferences.OneTimeActionPreferences
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.domain.entities.DataBreach
import app.android.cloaked.domain.entities.DataBreachId
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.domain.entities.UpdateOnboardingFlag
import app.android.cloaked.features.breachdetection.DataBreachUiModel
import app.android.cloaked.features.breachdetection.GetDataBreachesUseCase
import app.android.cloaked.features.datadeletion.onboarding.DDOnboardingFixBreachDestination
import app.android.cloaked.features.datadeletion.onboarding.DDOnboardingOtherPlatformsInfoDestination
import app.android.cloaked.features.design.themes.AvatarColors
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.profile.PersonalEmailRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import kotlin.NoWhenBranchMatchedException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.assisted.AssistedInject
import dagger.assisted.Assisted

/**
 * `personalEmail` is supplied per instance through the assisted factory, while the other
 * dependencies are injected.
 */
@HiltViewModel(assistedFactory = DDOnboardingBreachesListViewModelFactory::class)
class DDOnboardingBreachesListViewModel @AssistedInject constructor(
    getDataBreachesUseCase: GetDataBreachesUseCase,
    private val personalEmailRepository: PersonalEmailRepository,
    @Assisted private val personalEmail: PersonalEmail,
    private val navigator: Navigator,
    private val analyticsManager: AnalyticsManager,
    private val userProfileRepository: UserProfileRepository,
    oneTimeActionPreferences: DefaultOneTimeActionPreferences,
) : ViewModel(), BreachesListActions {
    /**
     * Holds the last screen event sent, so `breaches` reports each screen kind only when it
     * changes, not on every emission.
     */
    var lastScreenEvent: AnalyticsScreenEvent? = null
    private val oneTimeActionPreferences: OneTimeActionPreferences = oneTimeActionPreferences
    /**
     * With `autoRefresh` false, nothing loads until `loadDataBreaches` calls `refresh()`.
     */
    private val dataLoader = getDataBreachesUseCase.createLoader(viewModelScope, autoRefresh = false)
    
    /**
     * Set true only after a refresh is requested, and nothing here sets it back to false. After
     * the first refresh, `page` therefore follows the loader's resource.
     */
    private val isLoading = MutableStateFlow(false)
    /**
     * Holds a failure from making the email primary, and is cleared at the start of each load
     * attempt.
     */
    private val requestError = MutableStateFlow<RequestError?>(null)

    val page =
        combine(
            dataLoader.data,
            isLoading,
            requestError,
        ) { resource, isLoading, requestError ->
            when {
                // isLoading is false until the first refresh is requested, so the page shows
                // Loading through the two-second start delay and while a non-primary email is
                // being made primary; a failure there surfaces as Error at once.
                !isLoading && requestError == null -> DDOnboardingBreachesListPage.Loading

                // A primary-email failure wins over any resource state, so the page shows Error
                // even if the loader still holds earlier data.
                requestError != null -> DDOnboardingBreachesListPage.Error
                resource is Resource.Error -> DDOnboardingBreachesListPage.Error
                resource is Resource.Loading -> DDOnboardingBreachesListPage.Loading
                resource is Resource.Success -> DDOnboardingBreachesListPage.Items
                else -> throw NoWhenBranchMatchedException()
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            DDOnboardingBreachesListPage.Loading,
        )

    /**
     * Data stays null until a result arrives and becomes an empty list only after the side effects
     * run. `distinctUntilChanged` keeps those side effects from repeating for an unchanged list.
     */
    val breaches =
        dataLoader.data
            .map { it.data?.map { breach -> breach.toUiModel() } }
            .distinctUntilChanged()
            .onEach { includeFlow ->
                includeFlow?.let {
                    // An empty list gives NoBreachesFound, and any undismissed breach gives List.
                    // For example, three breaches with two dismissed is still ListScreen, and only
                    // all three dismissed gives BreachesFixed.
                    val screen =
                        when {
                            it.isEmpty() -> DataDeletionEvent.Onboarding.Breaches.NoBreachesFoundScreen
                            it.any { !it.dismissed } -> DataDeletionEvent.Onboarding.Breaches.ListScreen
                            else -> DataDeletionEvent.Onboarding.Breaches.BreachesFixedScreen
                        }
                    if (screen != lastScreenEvent) {
                        analyticsManager.track(screen)
                        lastScreenEvent = screen
                    }
                }
                // The flag update runs only for a loaded, empty list, so a null or non-empty list
                // skips it.
                if (includeFlow == null || includeFlow.isNotEmpty()) return@onEach

                userProfileRepository.updateOnboardingFlags(
                    listOf(
                        UpdateOnboardingFlag.HasSeenDataBreachesFlow(),
                    ),
                )
            }.map { it.orEmpty() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, listOf())

    
    /**
     * Starts from the email's own flag and turns true after a successful `setPrimaryEmail`, so a
     * later retry skips that call.
     */
    private var emailIsPrimary = personalEmail.primary

    init {
        viewModelScope.launch {
            // The page shows Loading through this wait, because `isLoading` is still false and no
            // error is set.
            delay(2.seconds)
            loadDataBreaches()
        }
    }

    private suspend fun loadDataBreaches() {
        // Clearing the error first lets the page leave Error on a retry. It shows Loading before
        // the first refresh, or the resource state after it.
        requestError.value = null
        
        if (emailIsPrimary) {
            dataLoader.refresh()
            isLoading.value = true
            return
        }

        // For a non-primary email, the email is made primary before any breach refresh. A failure
        // is turned into a `RequestError`, which makes the page show Error until a retry.
        personalEmailRepository
            .setPrimaryEmail(personalEmail.id, primary = true)
            .onSuccess {
                emailIsPrimary = true
                dataLoader.refresh()
                isLoading.value = true
            }.onFailure { loadError ->
                requestError.value = RequestError.throwableToRequestErrorInstance(loadError)
            }
    }

    override fun onBackClick() {
        // If the one-time action is dismissed, this returns to the home screen. Otherwise it shows
        // the other-platforms info step.
        val skipNavigationStep = oneTimeActionPreferences.isActionDismissed
        if (skipNavigationStep) {
            navigator.navigate(Destination.RelaunchOnHomeScreen)
        } else {
            navigator.navigate(DDOnboardingOtherPlatformsInfoDestination)
        }
        
        // Uses the current list, so an empty list, including one that has not loaded yet, reports
        // NoBreachesFound. Any other list reports BreachesFixed, even if some breaches are
        // undismissed.
        val noBreaches = breaches.value.isEmpty()
        
        if (noBreaches) {
            analyticsManager
                .track(DataDeletionEvent.Onboarding.Breaches.NoBreachesFoundScreen.IllDoMoreLater)
        } else {
            analyticsManager
                .track(DataDeletionEvent.Onboarding.Breaches.BreachesFixedScreen.IllDoMoreLater)
        }
    }

    override fun onContinueClick() {
        // Same event rule as `onBackClick`, but this pops the back stack instead of navigating
        // forward.
        navigator.navigateBack(null)
        
        val noBreaches = breaches.value.isEmpty()
        
        if (noBreaches) {
            analyticsManager
                .track(DataDeletionEvent.Onboarding.Breaches.NoBreachesFoundScreen.ContinueSetup)
        } else {
            analyticsManager
                .track(DataDeletionEvent.Onboarding.Breaches.BreachesFixedScreen.ContinueSetup)
        }
    }

    override fun onRetryLoadingClicked() {
        // Unlike the first load in `init`, a retry starts at once with no delay.
        viewModelScope.launch { loadDataBreaches() }
    }

    override fun onBreachClick(breachId: DataBreachId) {
        navigator.navigate(DDOnboardingFixBreachDestination(breachId))

        breaches.value
            .firstOrNull { it.id == breachId }
            ?.let { breach ->
                val breachName = breach.name.ifEmpty { breach.domain }
                analyticsManager.track(
                    DataDeletionEvent.Onboarding.Breaches.BreachClicked(breachName),
                )
            }
    }
}

/**
 * Builds the thumbnail from the domain logo URL with the default avatar colors. The `dismissed`
 * value carried over here drives the screen choice in `breaches`.
 */
private fun DataBreach.toUiModel() =
    DataBreachUiModel(
        id,
        IdentityThumbnailUiModel(false, AvatarColors.defaultColors, domainLogoUrl),
        breachName,
        breachedDomain,
        breachDate,
        dismissed,
    )
