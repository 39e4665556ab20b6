/*
 * Declares the lock-screen state read by the UI: the input text, the UI state and the error flag,
 * plus RequestErrorEmitter.
 */
package app.android.cloaked.features.applock

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import app.android.cloaked.features.common.RequestErrorEmitter

interface AppLockedViewModelState : RequestErrorEmitter {
    val passwordInput: StateFlow<String>
    val appLockUiState: StateFlow<AppLockUiState>
    val masterPasswordError: MutableStateFlow<Boolean>
}
