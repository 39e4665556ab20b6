/*
 * Runs the first step of account deletion: it asks for a password, checks it and locks the user
 * out after repeated failures. At startup it collects profile updates and requests a profile
 * fetch, so the subscription in uiState follows the repository. On Continue, the input is compared
 * with the value held in user secrets preferences. A match sets passwordVerified, and a missing
 * stored value raises an event instead. A mismatch raises a wrong-attempt counter, and the third
 * mismatch logs the user out and navigates to authentication. The typed input and the attempt
 * count are kept in SavedStateHandle, so both survive recreation of the view model.
 */
package app.android.cloaked.features.settings.account.delete

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.navOptions
import app.android.cloaked.analytics.events.SettingsEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.datasource.database.preferences.DefaultUserSecretsPreferences
import app.android.cloaked.datasource.database.preferences.UserSecretsPreferences
import app.android.cloaked.domain.entities.UserSubscription
import app.android.cloaked.features.settings.account.DefaultLogOutUseCase
import app.android.cloaked.features.settings.account.LogOutUseCase
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.subscriptions.getManagementUrl
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Saved-state keys for the typed input and the wrong-attempt count.
 */
private const val CURRENT_PASSWORD_KEY = "current_password"
private const val WRONG_PASSWORD_ENTERED_KEY = "wrong_password_entered"

@HiltViewModel
class StartDeleteAccountViewModel @Inject constructor(
    private val navigator: Navigator,
    private val savedStateHandle: SavedStateHandle,
    userSecretsPreferences: DefaultUserSecretsPreferences,
    private val userProfileRepository: UserProfileRepository,
    logOutUseCase: DefaultLogOutUseCase,
    analyticsManager: AnalyticsManager,
) : ViewModel(), StartDeleteAccountActions {
    private val userSecretsPreferences: UserSecretsPreferences = userSecretsPreferences
    private val logOutUseCase: LogOutUseCase = logOutUseCase

    /**
     * True only while the forced logout coroutine is running.
     */
    val isLoggingOut = MutableStateFlow(false)

    val passwordMissingEvents = UiEventsFlow<Unit>()
    val subscriptionErrorEvents = UiEventsFlow<Unit>()
    /**
     * Restored from saved state, so recreating the view model does not reset progress toward the
     * limit of 3.
     */
    private var wrongPasswordAttempts = savedStateHandle.get<Int>(WRONG_PASSWORD_ENTERED_KEY) ?: 0

    /**
     * Becomes true on a matching password and is never reset within this class.
     */
    val passwordVerified = MutableStateFlow(false)

    val uiState = MutableStateFlow(
        StartDeleteAccountUiState(
            currentPasswordInput = savedStateHandle.get<String>(CURRENT_PASSWORD_KEY).orEmpty(),
            showWrongPasswordError = false,
            subscription = UserSubscription.Unknown,
        ),
    )

    init {
        // Each profile emission replaces only the subscription, keeping the typed input and the
        // error flag.
        userProfileRepository.userProfileUpdates()
            .onEach { uiState.update { state -> state.copy(subscription = it.subscription) } }
            .launchIn(viewModelScope)
        refreshSubscription()
        analyticsManager.track(SettingsEvent.AccountDeletionScreen)
    }

    override fun onContinueButtonClicked() {
        val currentState = uiState.value
        // The derived flag already covers the paid, empty-input and shown-error cases.
        if (!currentState.isContinueEnabled) return

        val currentPassword = userSecretsPreferences.userKeyName

        // With nothing stored to compare against, no attempt is counted.
        if (currentPassword == null) {
            passwordMissingEvents.offerSucceeded(Unit)
        } else if (currentState.currentPasswordInput == currentPassword) {
            passwordVerified.value = true
        } else {
            // The count is persisted at once; for example, after two saved failures a third
            // mismatch reaches 3.
            wrongPasswordAttempts++
            savedStateHandle[WRONG_PASSWORD_ENTERED_KEY] = wrongPasswordAttempts
            // Too many wrong attempts: log out and go back to authentication
            if (wrongPasswordAttempts >= 3) {
                viewModelScope.launch {
                    isLoggingOut.value = true
                    // NonCancellable lets the logout finish even if viewModelScope is cancelled
                    // when navigation removes this screen.
                    withContext(NonCancellable) { logOutUseCase.logOut(true) }
                    isLoggingOut.value = false
                }
                // Navigation does not wait for the logout coroutine; inclusive popUpTo clears
                // main_nav_graph itself from the back stack.
                navigator.navigate(
                    Destination.Authentication(
                        navOptions {
                            popUpTo("main_nav_graph") { inclusive = true }
                        },
                    ),
                )
            }
            // The error is also shown on the attempt that triggers logout.
            uiState.update { it.copy(showWrongPasswordError = true) }
        }
    }

    fun refreshSubscription() {
        viewModelScope.launch {
            // Only failure is handled here, because successful data reaches uiState through the
            // updates collected in init.
            val failure = userProfileRepository.fetchUserProfile(forceRefresh = false).isFailure
            if (failure) subscriptionErrorEvents.emit(Unit)
        }
    }

    fun onBackClicked() {
        navigator.goBack()
    }

    override fun onCancelClicked() {
        // Does nothing when the subscription has no info or no platform; otherwise it leaves this
        // screen and opens that platform's management link.
        uiState.value.subscription.info?.platform
            ?.let { platform ->
                navigator.goBack(null)
                navigator.navigateExternal(ExternalDestination.OpenLink(platform.getManagementUrl()))
            }
    }

    override fun onInputChanged(newInput: String) {
        // Editing clears the error, which can re-enable Continue.
        uiState.update { state -> state.copy(currentPasswordInput = newInput, showWrongPasswordError = false) }
        savedStateHandle[CURRENT_PASSWORD_KEY] = newInput
    }
}
