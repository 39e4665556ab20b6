/*
 * Implements both lock-screen interfaces with fixed values and empty actions, so the screen can be
 * used without LockAppManager or navigation. Each getter builds a new flow on every access, so
 * anything written to masterPasswordError is lost, and reads always give empty input,
 * AppLockUiState.initialState and no error.
 */
package app.android.cloaked.features.applock

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FakeAppLockedViewModel : AppLockedViewModelAction, AppLockedViewModelState {
    override val passwordInput: StateFlow<String>
        get() = MutableStateFlow("")
    override val appLockUiState: StateFlow<AppLockUiState>
        get() = MutableStateFlow(AppLockUiState.initialState)
    override val masterPasswordError: MutableStateFlow<Boolean>
        get() = MutableStateFlow(false)
    override fun onBiometricUnlocked() = Unit
    override fun onPasswordChanged(newInput: String) = Unit
    override fun performLogout() = Unit
    override fun unlockByMasterPassword() = Unit
    override fun toggleMasterPassword() = Unit
}
