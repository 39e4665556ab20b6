/*
 * Drives the onboarding screen that replaces the details exposed in one data breach. On creation
 * it reads the breach id from saved state, waits for the first breach record, generates a password
 * and asks the identities repository to create a cloak with an email for the breached site. On
 * success it publishes the email and password through generatedData, marks the breaches flow as
 * seen and dismisses the breach; a failure is sent once through errorEvents. Each button callback
 * from FixDataBreachActions tracks analytics, navigates, or does both.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches.generate

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.android.cloaked.analytics.events.DataDeletionEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.DataBreachId
import app.android.cloaked.domain.entities.UpdateOnboardingFlag
import app.android.cloaked.features.breachdetection.DataBreachUiModel
import app.android.cloaked.features.breachdetection.DismissDataBreachUseCase
import app.android.cloaked.features.breachdetection.GetDataBreachUseCase
import app.android.cloaked.features.datadeletion.onboarding.DDOnboardingBreachesFlowDestination
import app.android.cloaked.features.design.themes.AvatarColors
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.detail.identifiers.password.DefaultGeneratePasswordUseCase
import app.android.cloaked.features.identity.detail.identifiers.password.GeneratePasswordUseCase
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.GoBackEvent
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.dataBreachIdArgument
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DDOnboardingFixBreachViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    getDataBreachUseCase: GetDataBreachUseCase,
    private val navigator: Navigator,
    private val identityRepository: IdentitiesRepository,
    generatePasswordUseCase: DefaultGeneratePasswordUseCase,
    private val dismissDataBreachUseCase: DismissDataBreachUseCase,
    private val analyticsManager: AnalyticsManager,
    private val userProfileRepository: UserProfileRepository
) : ViewModel(), FixDataBreachActions {

    private val generatePasswordUseCase: GeneratePasswordUseCase = generatePasswordUseCase

    /**
     * Throws IllegalStateException on creation if the navigation arguments hold no breach id, so
     * every later use can rely on a non-null id.
     */
    val breachId: DataBreachId = checkNotNull(savedStateHandle[dataBreachIdArgument.name])

    /**
     * Maps each breach emitted for this id into the UI model, with the breach's domain logo as the
     * thumbnail. It starts as null and collects only while subscribed; the init block's first()
     * counts as a subscriber, so collection starts before the screen observes it.
     */
    val breachState: StateFlow<DataBreachUiModel?> = getDataBreachUseCase.observeDataBreach(breachId)
        .map {
            DataBreachUiModel(
                id = it.id,
                thumbnail = IdentityThumbnailUiModel(false, AvatarColors.defaultColors, it.domainLogoUrl),
                name = it.breachName,
                domain = it.breachedDomain,
                breachDate = it.breachDate,
                dismissed = it.dismissed
            )
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Stays null until a cloak has been created, and stays null if creation fails.
     */
    val generatedData = MutableStateFlow<GeneratedData?>(null)

    /**
     * Carries a creation failure, converted to RequestError, for the screen to report.
     */
    val errorEvents = UiEventsFlow<RequestError>()

    init {
        viewModelScope.launch {
            // filterNotNull skips the initial null from stateIn, so the cloak is named after the
            // real breach; this suspends until the use case emits.
            val breachData = breachState.filterNotNull().first()
            val generatedPassword = generatePasswordUseCase.generateRandomPassword(null)
            identityRepository.createCloak(
                withEmail = true,
                withPhone = false,
                password = generatedPassword,
                name = breachData.name,
                websiteUrl = breachData.domain
            ).onSuccess { cloak ->
                if (isActive) {
                    // Runs only while the coroutine is still active, so a view model cleared
                    // during the create call neither publishes data nor updates flags nor
                    // dismisses the breach.
                    generatedData.update {
                        GeneratedData(
                            cloak.email?.emailAddress ?: "",
                            generatedPassword
                        )
                    }
                    // The flag update and the dismissal happen only after the email and password
                    // are published, and only when creation succeeded.
                    userProfileRepository.updateOnboardingFlags(
                        listOf(UpdateOnboardingFlag.HasSeenDataBreachesFlow())
                    )
                    dismissDataBreachUseCase.dismiss(breachId)
                }
            }.onFailure {
                // The raw throwable is converted so the screen handles one error type.
                errorEvents.emit(RequestError.throwableToRequestErrorInstance(it))
            }
        }
        // Tracks the screen view right away at construction, without waiting for cloak creation.
        analyticsManager.track(DataDeletionEvent.Onboarding.Breaches.ReplaceInfoScreen)
    }

    override fun onCopyPassword() {
        analyticsManager.track(DataDeletionEvent.Onboarding.Breaches.CopyPassword)
    }

    override fun onCopyEmail() {
        analyticsManager.track(DataDeletionEvent.Onboarding.Breaches.CopyEmail)
    }

    override fun onFixOtherExposures() {
        // Passes no GoBackEvent, unlike onContinueSetup, which names the breaches flow route.
        navigator.goBack(null)
        analyticsManager.track(DataDeletionEvent.Onboarding.Breaches.ReplaceInfoScreen.FixOtherExposures)
    }

    override fun onContinueSetup() {
        analyticsManager.track(DataDeletionEvent.Onboarding.Breaches.ReplaceInfoScreen.ContinueSetup)
        // Asks the navigator to pop up to and including the breaches flow route, so the whole flow
        // is left and not just this screen.
        navigator.goBack(GoBackEvent(DDOnboardingBreachesFlowDestination.buildRoute(), popUpToInclusive = true))
    }

    override fun onOpenLink() {
        // Does nothing while the breach has not loaded yet.
        breachState.value?.let {
            navigator.navigate(ExternalDestination.OpenLink(it.domain))
        }
    }

    /**
     * The new cloak's email address and the password generated for it, as shown on the screen.
     */
    data class GeneratedData(val email: String, val password: String)
}
