/*
 * An immutable snapshot of the security screen, made of the biometric toggle data and three
 * prompt-visibility flags. defaultState, which the fake view model uses, sets all of them off.
 */
package app.android.cloaked.features.settings.security

data class SecuritySettingUiState(
  val biometricUiState: BiometricUiState,
  val showBiometricPrompt: Boolean,
  val showNotEnrolledPrompt: Boolean,
  val showBiometricDisablePrompt: Boolean,
) {

  companion object {
    val defaultState = SecuritySettingUiState(
      biometricUiState = BiometricUiState.defaultState,
      showBiometricPrompt = false,
      showNotEnrolledPrompt = false,
      showBiometricDisablePrompt = false,
    )
  }
}
