/*
 * Builds the state for the data-breaches screen and handles its actions. The visible breach list
 * joins the loader's breaches with a local set of ids hidden while their dismiss request runs, and
 * userEmail comes from the personal email loader. hasDataBreaches joins those two flows to decide
 * whether the banner shows. openDataBreach creates an identity named after a breach and then opens
 * its detail screen, using creatingBreachId so only one creation runs at a time. dismissDataBreach
 * hides a breach at once and restores it from the local set after the request ends. Failures from
 * either action go out as one-shot events.
 */
package app.android.cloaked.features.breachdetection

import app.android.cloaked.analytics.events.DataBreachesEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.domain.entities.DataBreachId
import app.android.cloaked.features.design.themes.AvatarColors
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.detail.CloakDetailFromSource
import app.android.cloaked.features.identity.detail.IdentityDestination
import app.android.cloaked.features.identity.detail.identifiers.password.DefaultGeneratePasswordUseCase
import app.android.cloaked.features.identity.detail.identifiers.password.GeneratePasswordUseCase
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.profile.PersonalEmailRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@HiltViewModel
class DataBreachesViewModel @Inject constructor(
    private val navigator: Navigator,
    private val identityRepository: IdentitiesRepository,
    generatePasswordUseCase: DefaultGeneratePasswordUseCase,
    private val dismissDataBreachUseCase: DismissDataBreachUseCase,
    private val analyticsManager: AnalyticsManager,
    personalEmailRepository: PersonalEmailRepository,
    getDataBreachesUseCase: GetDataBreachesUseCase,
) : ViewModel(), DataBreachesComponent {

    /**
     * Kept under the GeneratePasswordUseCase type, so the rest of the class only calls what that
     * type declares.
     */
    private val generatePasswordUseCase: GeneratePasswordUseCase = generatePasswordUseCase

    // Breaches hidden locally while their dismiss request is running
    private val dismissedBreachIds = MutableStateFlow<List<DataBreachId>>(emptyList())

    /**
     * Created with viewModelScope, so the loader's work is tied to this ViewModel's lifetime.
     */
    private val dataBreachesLoader = getDataBreachesUseCase.createLoader(viewModelScope, true)

    /**
     * Drops breaches the server marks dismissed and those in dismissedBreachIds, for example A,
     * B(dismissed) and C with C pending gives only A. Missing loader data gives an empty list.
     * Eagerly sharing keeps value current, so the action methods can read its size without a
     * collector.
     */
    override val dataBreaches: StateFlow<List<DataBreachUiModel>> =
        combine(
            dataBreachesLoader.data,
            dismissedBreachIds
        ) { resource, dismissedIds ->
            resource.data
                ?.filter { !it.dismissed && it.id !in dismissedIds }
                ?.map {
                    // Every mapped entry has dismissed false, since dismissed ones were filtered
                    // out above.
                    DataBreachUiModel(
                        id = it.id,
                        thumbnail = IdentityThumbnailUiModel(
                            ignoredStatus = false,
                            avatarColors = AvatarColors.defaultColors,
                            logoUrl = it.domainLogoUrl,
                        ),
                        name = it.breachName,
                        domain = it.breachedDomain,
                        breachDate = it.breachDate,
                        dismissed = false,
                    )
                } ?: emptyList()
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Uses the address of the first email marked primary, or an empty string when there is no data
     * or no primary email.
     */
    override val userEmail: StateFlow<String> =
        personalEmailRepository.createPersonalEmailLoader(viewModelScope).data
            .map { resource -> resource.data?.firstOrNull { it.primary }?.address.orEmpty() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = "")

    /**
     * True only when at least one breach is visible and a primary email exists. Because onEach
     * runs before stateIn, BannerShown is tracked on each upstream emission of true, such as when
     * the list shrinks from 3 to 2. It is tracked only while something collects this flow.
     */
    override val hasDataBreaches: StateFlow<Boolean> =
        combine(dataBreaches, userEmail) { breaches, email -> breaches.isNotEmpty() && email.isNotEmpty() }
            .onEach { hasBreaches ->
                if (hasBreaches) {
                    analyticsManager.track(
                        DataBreachesEvent.BannerShown.instance
                    )
                }
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    // Guards against starting a second identity creation while one is running
    val creatingBreachId = MutableStateFlow<DataBreachId?>(null)
    /**
     * Emitted when createCloak fails in openDataBreach.
     */
    val createErrors = UiEventsFlow<RequestError>()
    /**
     * Emitted when the dismiss request fails in dismissDataBreach.
     */
    val dismissErrors = UiEventsFlow<RequestError>()

    override fun onBackClicked() {
        navigator.navigateBack(null)
    }

    override fun onLearnHowClicked() {
        navigator.openExternal(
            ExternalDestination.OpenLink(link = "https://help.vendor.example/hc/en-us/articles/secure-your-favorite-online-account")
        )
    }

    override fun openDataBreach(breach: DataBreachUiModel) {
        val breachId = breach.id

        // The atomic compareAndSet lets only one creation start. A tap while another id is set
        // returns before tracking analytics.
        if (!creatingBreachId.compareAndSet(expect = null, update = breachId)) return

        analyticsManager.track(DataBreachesEvent.CreateIdentityClicked.instance)

        viewModelScope.launch {
            // The new identity gets a random password, an email, no phone and an empty username.
            val password = generatePasswordUseCase.generateRandomPassword()
            identityRepository
                .createCloak(
                    withEmail = true,
                    withPhone = false,
                    username = "",
                    password = password,
                    name = breach.name,
                    websiteUrl = breach.domain,
                )
                .fold(
                    onSuccess = { cloak ->
                        if (isActive) {
                            // Checked only if the coroutine is still active. The size is read
                            // before dismissing: a size of 1 means this breach is the last one
                            // shown.
                            val isLastBreach = dataBreaches.value.size == 1
                            // The dismiss result is not checked here, so navigation goes ahead
                            // either way.
                            dismissDataBreachUseCase.dismiss(dataBreachId = breach.id)
                            val fromSource = CloakDetailFromSource.DataBreaches
                            if (isLastBreach) {
                                // The breaches screen would be empty, so it is popped inclusively
                                // from the back stack and back goes past it.
                                navigator.navigate(
                                    IdentityDestination.Detail(
                                        identityId = cloak.id,
                                        fromSource = fromSource,
                                        inBottomNavigation = false,
                                        navOptions = NavOptions.Builder()
                                            .setPopUpTo(DataBreachesDestination.buildRoute(), true)
                                            .build()
                                    )
                                )
                            } else {
                                navigator.navigate(
                                    IdentityDestination.Detail(
                                        identityId = cloak.id,
                                        fromSource = fromSource,
                                        inBottomNavigation = false,
                                    )
                                )
                            }
                        }
                    },
                    onFailure = { createErrors.emit(RequestError.toRequestError(it)) }
                )
            // Cleared after success or failure, so the next tap can start a new creation.
            creatingBreachId.update { null }
        }
    }

    override fun dismissDataBreach(breach: DataBreachUiModel) {
        viewModelScope.launch {
            // Read before the id is hidden, because hiding shrinks the list. With one breach
            // shown, this is true.
            val isLastBreach = dataBreaches.value.size == 1
            // Hides the breach in the list right away while the request runs.
            dismissedBreachIds.update { it + breach.id }
            dismissDataBreachUseCase
                .dismiss(dataBreachId = breach.id)
                .fold(
                    onSuccess = {
                        if (isLastBreach) {
                            // The last breach is gone, so the screen is left.
                            navigator.navigateBack(null)
                        }
                    },
                    onFailure = {
                        dismissErrors.emit(RequestError.toRequestError(it))
                    }
                )
            // Removed after either outcome. From then on, whether the breach shows depends only on
            // the loader's data.
            dismissedBreachIds.update { it - breach.id }
        }
    }

    /**
     * Navigates first, then records the screen-open analytics event.
     */
    override fun onDataBreachesBannerClicked() {
        navigator.navigate(DataBreachesDestination)
        analyticsManager.track(DataBreachesEvent.DataBreachesScreen.instance)
    }
}
