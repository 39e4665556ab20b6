/*
 * Backs the identity detail screen. The identity id, the bottom-navigation flag and the entry
 * source are read from SavedStateHandle, and the repository's cloak stream is observed to derive
 * three things: an emptiness flag, the share-option state and the current name. User actions
 * become Navigator calls, analytics events, or repository updates whose failures are emitted as
 * CloakDetailError events. The emptiness flag is shared between the share option and onCloseClick.
 * On close, an empty identity is deleted in the application scope.
 */
package app.android.cloaked.features.identity.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.ContactsEvent
import app.android.cloaked.analytics.events.IdentityEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.di.qualifiers.AppCoroutineScope
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CompanyInfo
import app.android.cloaked.features.activity.common.RefreshUnreadCountUseCase
import app.android.cloaked.features.home.sampleidentity.SampleIdentityNamingDoneEvent
import app.android.cloaked.features.identity.detail.common.CloakDetailScreenTab
import app.android.cloaked.features.identity.detail.identifiers.CloakIdentifiersDetailViewModel
import app.android.cloaked.features.identity.detail.sharing.common.ShareOptionUiState
import app.android.cloaked.features.identity.detail.sharing.common.SharePermissionResult
import app.android.cloaked.features.identity.detail.sharing.sync.IdentitySharingSyncManager
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.NavigationResult
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.resultFlow
import app.android.cloaked.repository.cloaked.DefaultCommunicationSettingsRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.featureflags.CheckFeatureFlagUseCase
import app.android.cloaked.utils.featureflags.FeatureFlag
import app.android.cloaked.utils.featureflags.ProductExperiment
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@HiltViewModel
class CloakDetailScreenViewModel @Inject constructor(
    private val identityRepository: IdentitiesRepository,
    private val navigator: Navigator,
    private val refreshUnreadCountUseCase: RefreshUnreadCountUseCase,
    private val communicationSettingsRepository: DefaultCommunicationSettingsRepository,
    private val featureFlagUseCase: CheckFeatureFlagUseCase,
    sharingSyncManager: IdentitySharingSyncManager,
    private val analyticsManager: AnalyticsManager,
    val savedStateHandle: SavedStateHandle,
    @param:AppCoroutineScope private val applicationScope: CoroutineScope
) : ViewModel(), CloakDetailScreenAction, CloakDetailScreenState {

    /**
     * checkNotNull throws IllegalStateException when the route omits identity_id or
     * in_bottom_navigation, so every destination opening this screen must supply both.
     */
    val identityId: Long = checkNotNull(savedStateHandle["identity_id"])
    private val inBottomNavigation: Boolean = checkNotNull(savedStateHandle["in_bottom_navigation"])

    /**
     * A missing from_source is treated as a push-notification entry.
     */
    val fromSource: CloakDetailFromSource = savedStateHandle["from_source"] ?: CloakDetailFromSource.PushNotification

    /**
     * filterNotNull means nothing is emitted while the repository holds no cloak for this id, so
     * derived states keep their last value.
     */
    private val cloakFlow: Flow<Cloak> = identityRepository.observeCloak(identityId).filterNotNull()
    private val isLoading = MutableStateFlow(false)
    private val tabChangeEvents = UiEventsFlow<CloakDetailScreenTab>()
    /**
     * Hides the share option and makes isShareSheetVisible true.
     */
    private val fromAutofill = fromSource == CloakDetailFromSource.Autofill
    // The first declared source and pending contacts open on the contacts tab
    val initialTab = when (fromSource) {
        // This depends on the enum's declaration order; reordering CloakDetailFromSource changes
        // which source lands on the contacts tab.
        CloakDetailFromSource.values().first(),
        CloakDetailFromSource.PendingContacts -> CloakDetailScreenTab.Contacts

        else -> CloakDetailScreenTab.Identity
    }

    private val errorEvents = UiEventsFlow<CloakDetailError>()
    private val isCloakEmpty = MutableStateFlow(false)

    init {
        // The flag is true only when every listed field is blank, null or empty; a single
        // non-empty field, such as notes, makes it false.
        cloakFlow.onEach { cloak ->
            isCloakEmpty.value = cloak.isEmpty && cloak.username.isNullOrEmpty() && cloak.name.isEmpty() &&
                    cloak.notes.isNullOrEmpty() && cloak.totpSecret == null && cloak.customFields.isEmpty()
        }.launchIn(viewModelScope)

        // Sync work is bound to viewModelScope and ends when this ViewModel is cleared.
        sharingSyncManager.setupIdentitySync(identityId, viewModelScope)

        // Only an explicit true result reloads the communication settings; false or null results
        // are ignored.
        navigator.resultFlow<Boolean>("communication_setting_refresh_result").onEach {
            if (it == true) {
                viewModelScope.launch {
                    communicationSettingsRepository.getCommunicationSettings(identityId, viewModelScope)
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Fetches the identity again each time the screen starts.
     */
    fun loadCloak() {
        // isLoading is set true before the suspend fetch and false after it returns.
        viewModelScope.launch {
            isLoading.value = true
            identityRepository.fetchCloakFromApi(identityId)
            isLoading.value = false
        }
    }

    fun trackPageView() {
        analyticsManager.track(IdentityEvent.OpenedIdentity)
    }

    override fun onDoneClick() {
        // The result is set before navigating back so the previous destination can read the
        // created identity's id under this key.
        navigator.setResult(NavigationResult("create_identity_success_result_key", identityId))
        navigator.navigateBack(null)
    }

    fun openSampleIdentityGeneratedSheetIfNeeded(hasName: Boolean, hasWebsite: Boolean) {
        // A null experiment info compares unequal to "test_b", so users outside the experiment get
        // false.
        val isOnboardingTestB =
            featureFlagUseCase.getExperimentInfo(ProductExperiment.Onboarding)?.variant == "test_b"
        // Both conditions must hold; for example, a sample creation with variant "control" tracks
        // nothing and opens no sheet.
        if (fromSource == CloakDetailFromSource.SampleCloakCreation && isOnboardingTestB) {
            analyticsManager.track(
                SampleIdentityNamingDoneEvent(
                    hasName, hasWebsite
                )
            )
            viewModelScope.launch {
                // The 300 ms pause lets the current screen settle before the sheet is pushed.
                delay(300)
                navigator.navigate(Destination.SampleIdentityGenerationCompletedSheet(identityId))
            }
        }
    }

    /**
     * Built lazily on first access and shared while subscribed, starting from the hidden state;
     * the feature flag and the emptiness flag are re-read on each cloak emission, and
     * distinctUntilChanged drops repeated identical states.
     */
    private val shareOptionUiState: StateFlow<ShareOptionUiState> by lazy {
        cloakFlow.map {
            val isIdentitySharingFeatureAvailable = featureFlagUseCase.isFeatureAvailable(FeatureFlag.IdentitySharing)
            val sharedData = it.share
            ShareOptionUiState(
                sharedData = sharedData,
                showOption = isIdentitySharingFeatureAvailable && !fromAutofill && !isCloakEmpty.value,
            )
        }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(), ShareOptionUiState.hidden)
    }
    override val shareOptionsState: StateFlow<ShareOptionUiState> get() = shareOptionUiState
    override val cloak: Flow<Cloak> get() = cloakFlow

    override val errors: UiEventsFlow<CloakDetailError> get() = errorEvents

    /**
     * Holds the pending tab-analytics job so a newer selection can cancel it.
     */
    private var tabJob: Job? = null

    override fun onTabSelected(selectedTab: CloakDetailScreenTab) {
        // Debounces tracking: for example, Contacts then Settings within 200 ms cancels the
        // Contacts job, so only Settings is tracked after 500 ms.
        tabJob?.cancel()
        tabJob = viewModelScope.launch {
            delay(500.milliseconds)
            if (!isActive) return@launch

            if (selectedTab == CloakDetailScreenTab.Contacts) {
                analyticsManager.track(ContactsEvent.ContactsListScreen)
           }
           if (selectedTab == CloakDetailScreenTab.Settings) {
               analyticsManager.track(IdentityEvent.IdentitySettingsScreen)
           }
        }
    }

    override val tabEvents: UiEventsFlow<CloakDetailScreenTab> get() = tabChangeEvents

    /**
     * A missing identifier tapped on the settings tab: switches to the Identity tab first so the
     * identifiers view model's result is visible there, then generates a phone number for calls
     * and messages or an email address for email.
     */
    fun onIdentifierClicked(activityType: ActivityType, identifiersViewModel: CloakIdentifiersDetailViewModel) {
        // The Identity tab is requested before delegating to the identifiers view model.
        tabChangeEvents.offerSucceeded(CloakDetailScreenTab.Identity)
        when (activityType) {
            ActivityType.Call, ActivityType.Message -> identifiersViewModel.onPhoneNumberClicked()
            ActivityType.Email -> identifiersViewModel.onEmailClicked()
        }
    }

    override fun onCloseClick() {
        // The deletion runs in the application scope so it can finish after this ViewModel is
        // cleared by the navigation below, which does not wait for it.
        if (isCloakEmpty.value) {
            applicationScope.launch {
                checkForEmptyCloakAndNavigation()
            }
        }
         // Screens hosted in bottom navigation use that stack's back handling; other screens pop
         // normally.
         if(inBottomNavigation) navigator.goBackInBottomNav(null) else navigator.navigateBack(null)
    }

    override fun onShareClick() {
        // This reads the current value, which stays ShareOptionUiState.hidden until the lazy state
        // has been created and collected.
        val hasShareData = shareOptionsState.value.hasSharedData
        if (hasShareData) {
            // With shared data, the sharing detail opens with the flag true and the current shared
            // data.
            navigator.navigate(
                Destination.IdentitySharingDetail(
                    SharePermissionResult(identityId, true, shareOptionsState.value.sharedData),
                    false,
                )
            )
        } else {
            // Without shared data, the permission step opens with the flag false and no data.
            navigator.navigate(
                Destination.IdentitySharingPermission(
                    SharePermissionResult(identityId, false, null),
                    false,
                )
            )
        }
    }

    override val isShareSheetVisible: Boolean get() = fromAutofill

    private suspend fun checkForEmptyCloakAndNavigation() {
        // Called only from onCloseClick, after isCloakEmpty was seen true.
        identityRepository.removeCloak(id = identityId)
    }

    fun checkAndShowSampleIdentityGeneratedPrompt() {
        // The experiment variant is read after the 300 ms delay, and the sheet is chosen by it:
        // "test_b" asks for a name, any other value shows the completion sheet.
        viewModelScope.launch {
            delay(300)
            val isOnboardingTestB =
                featureFlagUseCase.getExperimentInfo(ProductExperiment.Onboarding)?.variant == "test_b"
            if (isOnboardingTestB) {
                navigator.navigate(Destination.SampleIdentityUpdateNameSheet)
            } else {
                navigator.navigate(Destination.SampleIdentityGenerationCompletedSheet(identityId))
            }
        }
    }

    /**
     * Collected eagerly with an empty default so onIdentityNameClick has the latest name even when no UI
     * observes it; before the first emission it passes "".
     */
    private val identityName: StateFlow<String> =
        cloakFlow.map { it.name }.stateIn(
            viewModelScope, SharingStarted.Eagerly, ""
        )

    override fun onIdentityNameClick() {
        // The flag false marks the regular name edit, as opposed to the sample flow.
        navigator.navigate(Destination.IdentityNameInput(identityName.value, false))
    }

    /**
     * The sample identity's update-name step opens the name input in the sample flow, which reports
     * back (sample_identity_named_result) when it is left without a name.
     */
    fun onSampleIdentityUpdateName() {
        navigator.navigate(Destination.IdentityNameInput(identityName.value, true))
    }

    fun onNewNameEntered(name: String) {
        viewModelScope.launch {
            // On failure the throwable is converted to a RequestError and emitted with the
            // UpdateName type; success needs no action here.
            identityRepository.renameCloak(identityId, name).onFailure {
                errorEvents.offerSucceeded(CloakDetailError(type = CloakDetailErrorType.UpdateName, cause = RequestError.toRequestError(it)))
            }
        }
    }

    fun updateIdentityWebsite(info: CompanyInfo) {
        viewModelScope.launch {
            // On failure the throwable is converted to a RequestError and emitted with the
            // UpdateWebsite type, letting the screen tell the two update errors apart.
            identityRepository.updateCompanyInfo(identityId, info).onFailure {
                errorEvents.offerSucceeded(CloakDetailError(type = CloakDetailErrorType.UpdateWebsite, cause = RequestError.toRequestError(it)))
            }
        }
    }
}
