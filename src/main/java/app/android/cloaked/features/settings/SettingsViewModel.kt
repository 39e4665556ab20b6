/*
 * Backs the settings screen by keeping one SettingsUiState flow current and turning user actions
 * into navigation, preference writes and one-shot UI events. The init block starts four collectors
 * in viewModelScope: support cloak changes, the contact-sync preference, user profile updates and
 * the delete_account navigation result. Each collector merges its part into settingsState through
 * update, so they never overwrite each other's fields. Contact syncing is split across three
 * places: the persisted preference, the contactSyncState permission flag and the
 * contactsPermissionEvents emitted for the UI to act on. The debug menu is unlocked by a
 * cancellable eight-second delay that writes the preference first and then the UI state.
 */
package app.android.cloaked.features.settings

import android.content.Context
import android.view.autofill.AutofillManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.SettingsEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.biometrics.DefaultBiometricsTypeProvider
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.datasource.database.preferences.ContactsSettingsPreferences
import app.android.cloaked.datasource.database.preferences.DefaultAppStatePreferences
import app.android.cloaked.datasource.database.preferences.DefaultContactsSettingsPreferences
import app.android.cloaked.domain.entities.EncryptionVersion
import app.android.cloaked.domain.entities.UserCountry
import app.android.cloaked.domain.entities.UserSubscription
import app.android.cloaked.domain.entities.needsRenewal
import app.android.cloaked.features.contacts.syncing.SyncAllContactsUseCase
import app.android.cloaked.features.paywall.SubscriptionsDestination
import app.android.cloaked.features.settings.security.BiometricUiState
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.bottomnav.BottomNavRoute
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.featureflags.CheckFeatureFlagUseCase
import app.android.cloaked.utils.featureflags.FeatureFlag
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

@Suppress("LongParameterList")
@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val appStatePreference: DefaultAppStatePreferences,
    private val navigator: Navigator,
    contactSettingsPreferences: DefaultContactsSettingsPreferences,
    private val syncContactUseCase: SyncAllContactsUseCase,
    contactsSettingsPreferences: DefaultContactsSettingsPreferences,
    private val userProfileRepository: UserProfileRepository,
    private val analyticsManager: AnalyticsManager,
    private val featureFlagUseCase: CheckFeatureFlagUseCase,
    cloakDataStore: RealmCloakDataStore,
    biometricsTypeProvider: DefaultBiometricsTypeProvider
) : ViewModel(),
    SettingsStates,
    SettingsActions {

    /**
     * Both injected preference objects are stored as the ContactsSettingsPreferences interface.
     * This field is only used to write the sync flag in onContactSyncToggled, while the other one
     * is read in handleSyncContactClick and observed in init.
     */
    private val contactSettingsPreferences: ContactsSettingsPreferences = contactSettingsPreferences
    private val contactsSettingsPreferences: ContactsSettingsPreferences = contactsSettingsPreferences

    /**
     * Holds the pending debug-menu countdown. It is null when no press is in progress or after the
     * countdown finishes.
     */
    private var longPressJob: Job? = null
    /**
     * Starts disabled and is replaced wholesale by onSyncPermissionChanged, not merged field by
     * field.
     */
    override val contactSyncState = MutableStateFlow(ContactSyncUiState.disabled)


    /**
     * syncEvents and contactsPermissionEvents carry no data. Only the act of emitting matters to
     * the collector.
     */
    override val syncEvents = UiEventsFlow<Unit>()
    override val contactsPermissionEvents = UiEventsFlow<Unit>()

    /**
     * The initial values are read synchronously so that the first frame shows real toggle states
     * before any flow emits. showDebugMenu is seeded from the same preference key that
     * the long press sets.
     */
    override val settingsState = MutableStateFlow(
        SettingsUiState.DEFAULT.copy(
            isContactSyncingEnabled = contactsSettingsPreferences.isSyncEnabled,
            biometricUiState = BiometricUiState.defaultState.copy(
                availableBiometricsType = biometricsTypeProvider.getBiometricsType(),
            ),
            showDebugMenu =
            appStatePreference.preferences.getBoolean("PREF_KEY_SHOW_DEBUG_MENU", false)
        )
    )

    init {
        // The settingsState update runs inside map, before distinctUntilChanged, so every emission
        // is copied into the state, including repeats. With SharingStarted.Eagerly the upstream is
        // collected from construction until viewModelScope is cancelled.
        cloakDataStore
            .observeSupportCloakChanges()
            .map { supportCloakDomains ->
                settingsState.update { state ->
                    state.copy(
                        supportCloakState = supportCloakDomains
                    )
                }
                supportCloakDomains
            }
            .distinctUntilChanged()
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = null
            )

        // Fires once for each ViewModel instance, not on every recomposition or resume.
        analyticsManager.track(SettingsEvent.SettingsScreen)

        // This observer is how the toggle reflects writes made by onContactSyncToggled. The action
        // itself never touches settingsState.
        contactsSettingsPreferences.observeIsContactSyncingEnabled()
            .onEach { contactSyncingEnabled ->
                settingsState.update { it.copy(isContactSyncingEnabled = contactSyncingEnabled) }
            }
            .launchIn(viewModelScope)

        // The subscription settings row is hidden only for UserSubscription.Unknown. A trial date
        // is present only for UserSubscription.New; any other type yields null.
        userProfileRepository.userProfileUpdates().onEach {
            settingsState.update { state ->
                val freeTrialExpirationDate = (it.subscription as? UserSubscription.New)?.freeTrialExpiresAt
                val showFreeTrialExpiredLabel = it.subscription.needsRenewal()

                // All three conditions must hold. For example, a Paid user registered in USA with
                // the flag on sees the entry, but the same user with a New trial does not. The
                // check uses registeringCountry, while userCountry below is set from country.
                val isSupportCloak =
                    featureFlagUseCase.isFeatureAvailable(FeatureFlag.IdTheftProtection) &&
                        it.subscription is UserSubscription.Paid &&
                        it.registeringCountry == UserCountry.USA
                state.copy(
                    showSubscriptionSettings = it.subscription !is UserSubscription.Unknown,
                    freeTrialExpirationDate = freeTrialExpirationDate,
                    showFreeTrialExpiredLabel = showFreeTrialExpiredLabel,
                    userCountry = it.country,
                    showIdTheftProtection = isSupportCloak
                )
            }
        }.launchIn(viewModelScope)

        // Whenever the delete_account result arrives, the bottom navigation is switched to the
        // Home tab. This is launched in its own coroutine inside the collector.
        navigator.observeResult("delete_account")
            .onEach {
                viewModelScope.launch {
                    navigator.selectTab(BottomNavRoute.Home)
                }
            }
            .launchIn(viewModelScope)
    }


    override fun onAppVersionLongPressCancelled() {
        // Cancelling interrupts delay inside the job, so neither the preference nor the state is
        // changed.
        longPressJob?.cancel()
        longPressJob = null
    }

    fun onBackPressed() {
        navigator.goBack()
    }

    /**
     * Navigating up emits a sync event instead of calling the navigator.
     */
    override fun onNavigateUp() {
        syncEvents.offerSucceeded(Unit)
    }

    /**
     * When sync is on, the preference is turned off and the init observer updates the UI. When it
     * is off, the preference is left untouched. The permission flag is set and an event asks the
     * UI to request contacts permission.
     */
    override fun handleSyncContactClick() {
        if (contactsSettingsPreferences.isSyncEnabled) {
            onContactSyncToggled(false)
        } else {
            onSyncPermissionChanged(true)
            contactsPermissionEvents.offerSucceeded(Unit)
        }
    }

    override fun moveToSubscriptionSettings() {
        // The profile is read in a coroutine at click time. A New subscription, or an Expired one
        // with an unknown platform, opens the paywall. Anything else, including a null profile,
        // opens subscription settings.
        viewModelScope.launch {
            val sub = userProfileRepository.getUserProfile()?.subscription
            val isNewOrUnknown = sub is UserSubscription.New || (sub is UserSubscription.Expired && sub.hasUnknownPlatform)
            if (isNewOrUnknown) {
                navigator.navigate(SubscriptionsDestination.Paywall)
            } else {
                navigator.navigate(SettingsDestination.SubscriptionSettings)
            }
        }
    }

    override fun moveToForwardingScreen() {
        navigator.navigate(SettingsDestination.GlobalForwarding)
    }

    override fun onLicenseClicked() {
        navigator.navigate(Destination.LicenseScreen)
    }

    override fun onContactsPermissionRationaleShown() {
        navigator.openExternal(ExternalDestination.OpenAppPermission)
    }

    override fun moveToCloakedDailyScreen() {
        navigator.navigate(Destination.CloakedDaily)
    }

    override fun onPasswordClicked() {
        // Triggers a full contact sync through the use case.
        syncContactUseCase.syncAllContacts()
    }

    override fun onEnableAutofillClicked() {
        navigator.navigate(Destination.EnableAutofill)
    }

    override fun moveToHiddenMenuScreen() {
        navigator.navigate(Destination.DebugMenu)
    }

    override fun moveToSecurityScreen() {
        navigator.navigate(Destination.SecurityScreen)
    }

    override fun moveToIdTheftScreen() {
        navigator.navigate(Destination.IdTheftProtection)
    }

    override fun moveToEmailFormatSettings() {
        navigator.navigate(Destination.EmailFormatSettings)
    }

    override fun moveToHelpCenter() {
        val deepLink = ExternalDestination.OpenLink("https://helpdesk.example/hc/en-us")
        navigator.openExternal(deepLink)
    }

    override fun moveToAccountScreen() {
        navigator.navigate(Destination.AccountSettings)
    }

    override fun onSyncPermissionChanged(enabled: Boolean) {
        // Any earlier value is replaced by a fresh ContactSyncUiState built from enabled alone.
        contactSyncState.update { ContactSyncUiState(enabled) }
    }

    override fun onContactSyncToggled(enabled: Boolean) {
        contactSettingsPreferences.setSyncEnabled(enabled)
    }

    override fun moveToOnBoardingScreen() {
        navigator.navigate(
            Destination.AppOnBoardingScreen
        )
    }

    override fun onRequestContactsPermission(context: Context) {
        // If the system returns no AutofillManager, the call is skipped, but isAutofillEnabled is
        // still set to false below.
        ContextCompat
            .getSystemService(context, AutofillManager::class.java)
            ?.disableAutofillServices()
        settingsState.update { state ->
            state.copy(isAutofillEnabled = false)
        }
    }

    // Holding the app version for 8 seconds enables the debug menu.
    override fun onAppVersionLongPressStarted() {
        // Each call replaces longPressJob without cancelling the previous job, so only the latest
        // press can be cancelled through onAppVersionLongPressCancelled.
        longPressJob = viewModelScope.launch {
            // Cancellation during this delay throws, so the lines after it, including the reset of
            // longPressJob, are skipped.
            delay(8.seconds)
            // Guards against a cancel that lands after the delay resumes. The preference is saved
            // before the UI flag, so the unlock persists even if the state is never shown.
            if (isActive) {
                appStatePreference.setShowDebugMenu(true)
                settingsState.update { state ->
                    state.copy(showDebugMenu = true)
                }
            }
            longPressJob = null
        }
    }
}
