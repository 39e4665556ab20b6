/*
 * Drives the app lock screen, where the user gets past the lock with a biometric prompt or the
 * master password, or logs out. The typed password is kept in SavedStateHandle, so it survives
 * process recreation. The starting UI comes from the available biometric type and whether app lock
 * is enabled. The screen calls onScreenAppeared, which may emit an event asking for the biometric
 * prompt, and toggleMasterPassword switches between the prompt and password entry. Password checks
 * and logout run in viewModelScope through LockAppManager and the log-out use case, and analytics
 * are tracked along the way.
 */
package app.android.cloaked.features.applock

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.navOptions

import app.android.cloaked.analytics.events.AuthenticationEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.applocking.LockAppManager
import app.android.cloaked.applocking.VerifyPasswordResult
import app.android.cloaked.biometrics.DefaultBiometricsTypeProvider
import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.features.settings.account.DefaultLogOutUseCase
import app.android.cloaked.features.settings.account.LogOutUseCase
import app.android.cloaked.features.settings.security.BiometricUiState
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.utils.coroutines.UiEventsFlow

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AppLockedViewModel @Inject constructor(
    private val lockAppManager: LockAppManager,
    logOutUseCase: DefaultLogOutUseCase,
    private val analyticsManager: AnalyticsManager,
    private val savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
    biometricsTypeProvider: DefaultBiometricsTypeProvider
) : ViewModel(), AppLockedViewModelAction, AppLockedViewModelState {

    /**
     * Holds the injected default implementation under the LogOutUseCase interface type, which is
     * what performLogout calls.
     */
    private val logOutUseCase: LogOutUseCase = logOutUseCase

    /**
     * Starts empty, and onPasswordChanged is the only writer in this class.
     */
    private val passwordInputFlow: StateFlow<String> =
        savedStateHandle.getStateFlow(PasswordInputKey, "")
    override val passwordInput: StateFlow<String>
        get() = passwordInputFlow
    /**
     * Lazy, so the biometric type and the app-lock flag are read on first access rather than at
     * construction; nothing in this class writes this flow afterwards.
     */
    private val biometricUiStateFlow by lazy {
        MutableStateFlow(
            BiometricUiState(
                availableBiometricsType = biometricsTypeProvider.getBiometricsType(),
                isBioChecked = lockAppManager.isAppLockEnabled(),
            )
        )
    }
    /**
     * The starting showMasterPassword is the inverse of shouldShowAnyPrompt: if a prompt can be
     * shown, the screen opens on the prompt with showMasterPassword false, otherwise it opens on
     * password entry.
     */
    private val appLockUiStateFlow by lazy {
        MutableStateFlow(
            AppLockUiState(
                biometricUiState = biometricUiStateFlow.value,
                showMasterPassword = !biometricUiStateFlow.value.shouldShowAnyPrompt(),
            )
        )
    }

    override val appLockUiState: StateFlow<AppLockUiState>
        get() = appLockUiStateFlow
    /** Each event asks the screen to show the biometric prompt (onScreenAppeared sends one). */
    val biometricSuccessEvents: UiEventsFlow<Unit> = UiEventsFlow()

    val requestErrors: UiEventsFlow<RequestError> = UiEventsFlow()

    val messages: UiEventsFlow<String> = UiEventsFlow()
    /**
     * Set to true for the duration of the logOut call in performLogout.
     */
    private val isUnlocking: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Only a WrongPassword result sets this, and every onPasswordChanged clears it, so any edit
     * hides the error.
     */
    override val masterPasswordError: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val unlockEvents: UiEventsFlow<Unit> = UiEventsFlow()

    override fun onBiometricUnlocked() {
        // A passed biometric prompt unlocks as a correct master password does.
        lockAppManager.lock()
    }

    override fun onPasswordChanged(newInput: String) {
        // Writing through savedStateHandle is what updates passwordInputFlow, since that flow is
        // derived from the same key.
        savedStateHandle[PasswordInputKey] = newInput
        masterPasswordError.value = false
    }

    override fun performLogout() {
        // The coroutine waits for logOut(true) to finish before it navigates, and it tracks the
        // logout event only after navigation.
        viewModelScope.launch {
            isUnlocking.value = true
            logOutUseCase.logOut(true)
            isUnlocking.value = false
            navigator.navigate(
                destination = Destination.Authentication(
                    navOptions = navOptions {
                        // Because inclusive is true, main_nav_graph itself is popped as well, so
                        // Back from Authentication cannot return to screens in that graph.
                        popUpTo("main_nav_graph") {
                            inclusive = true
                        }
                    }
                )
            )
            analyticsManager.track(AuthenticationEvent.LogoutEvent())
        }
    }

    override fun unlockByMasterPassword() {
        viewModelScope.launch {
            // Reads the saved input at the moment of the call and suspends until LockAppManager
            // gives one of its three results.
            when (lockAppManager.verifyPassword(passwordInputFlow.value)) {
                VerifyPasswordResult.Success -> {
                    analyticsManager.track(
                        AuthenticationEvent.AccessAppViaMasterPasswordEvent
                    )
                }

                // Only WrongPassword raises the error; Success is only tracked here and never emits an
                // event.
                VerifyPasswordResult.WrongPassword -> {
                    masterPasswordError.value = true
                }

                // With no local password, this emits on unlockEvents and leaves
                // masterPasswordError unchanged.
                VerifyPasswordResult.NoLocalPassword -> {
                    unlockEvents.emit(Unit)
                }
            }
        }
    }

    override fun toggleMasterPassword() {
        // Switches between the biometric prompt and master password entry.
        appLockUiStateFlow.update {
            it.copy(
                showMasterPassword = !it.showMasterPassword
            )
        }
        // Clearing through onPasswordChanged resets both the saved input and the error flag on
        // every switch.
        onPasswordChanged("")
    }

    // Asks for the biometric prompt right away when it can be shown, then records the screen view.
    fun onScreenAppeared() {
        viewModelScope.launch {
            // When no prompt can be shown, no event is sent and only the screen view is tracked.
            if (biometricUiStateFlow.value.shouldShowAnyPrompt()) {
                biometricSuccessEvents.emit(Unit)
            }
            analyticsManager.track(AuthenticationEvent.AppLockScreen)
        }
    }
}

/**
 * The SavedStateHandle key for the password input; changing it drops any input saved under the old
 * key.
 */
private const val PasswordInputKey = "password_input_text"
