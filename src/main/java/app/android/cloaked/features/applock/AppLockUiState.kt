/*
 * Holds the app lock screen's state, with a starting value in which the master password shows only
 * when the default biometric state would show no prompt.
 */
package app.android.cloaked.features.applock

import app.android.cloaked.features.settings.security.BiometricUiState

data class AppLockUiState(
  val showMasterPassword: Boolean,
  val biometricUiState: BiometricUiState,
) {

  companion object {
    /**
     * The password flag negates shouldShowAnyPrompt on the same defaultState that is passed as
     * biometricUiState, so the two fields start consistent.
     */
    val initialState = AppLockUiState(
      showMasterPassword = !BiometricUiState.defaultState.shouldShowAnyPrompt(),
      biometricUiState = BiometricUiState.defaultState,
    )
  }
}
