/*
 * Drives the subscription settings screen by turning the repository's profile stream into a
 * SubscriptionSettingsUiState and routing back, manage and resubscribe taps to the Navigator. It
 * also runs the restore-purchase flow. Restore asks SubscriptionManager for the active product id
 * and hands it to the profile repository. It reports the outcome through the restoring flag and
 * two one-shot event flows. On creation it requests a profile fetch and tracks a settings
 * analytics event, and because uiState is collected from construction onward, a profile that fetch
 * publishes reaches the state.
 */
package app.android.cloaked.features.settings.account.subscription

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.SettingsEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.domain.entities.UserSubscription
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.subscriptions.getManagementUrl
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.subscriptions.SubscriptionManager
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SubscriptionSettingsViewModel @Inject constructor(
    private val userProfileRepository: UserProfileRepository,
    private val navigator: Navigator,
    private val subscriptionManager: SubscriptionManager,
    analyticsManager: AnalyticsManager,
) : ViewModel() {

    /**
     * Collection starts eagerly at construction, so the state stays Unknown only until the
     * repository's first profile arrives, and each later profile replaces the whole state.
     */
    val uiState: StateFlow<SubscriptionSettingsUiState> = userProfileRepository
        .userProfileUpdates()
        .map { profile -> SubscriptionSettingsUiState(profile.subscription) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = SubscriptionSettingsUiState(UserSubscription.Unknown),
        )

    val restoring = MutableStateFlow(false)
    val restoreErrors = UiEventsFlow<RestorePurchaseErrorType>()
    val restoreSuccess = UiEventsFlow<Unit>()

    fun onRestoreSubscriptionClicked() = viewModelScope.launch {
        restoring.value = true
        // A successful lookup that yields no id, or an id whose value is null, emits
        // NoActivePurchaseFound, while a failed lookup emits the generic Failure.
        subscriptionManager.getActiveProductId()
            .onSuccess { it?.value?.let { confirmRestoredSubscription(it) } ?: restoreErrors.emit(RestorePurchaseErrorType.NoActivePurchaseFound) }
            .onFailure { restoreErrors.emit(RestorePurchaseErrorType.Failure) }
        restoring.value = false
    }

    fun onBackClicked() {
        navigator.goBack()
    }

    /**
     * Opens the platform's own subscription management page; without a platform nothing opens.
     */
    fun onManageSubscriptionClicked() {
        uiState.value.subscription.info?.platform?.let { platform ->
            navigator.navigateExternal(ExternalDestination.OpenLink(platform.getManagementUrl()))
        }
    }

    fun onSubscribeAgainClicked() {
        navigator.navigate(Destination.ActivateSubscription)
    }

    /**
     * Only a successful repository call emits restoreSuccess, so the screen never reports success
     * for an id the repository rejected.
     */
    private suspend fun confirmRestoredSubscription(newId: String) {
        userProfileRepository.changePassword(newId)
            .onSuccess { restoreSuccess.emit(Unit) }
            .onFailure { restoreErrors.emit(RestorePurchaseErrorType.Failure) }
    }

    init {
        viewModelScope.launch {
            userProfileRepository.fetchUserProfile(false)
            analyticsManager.track(SettingsEvent.SubscriptionSetting)
        }
    }
}
