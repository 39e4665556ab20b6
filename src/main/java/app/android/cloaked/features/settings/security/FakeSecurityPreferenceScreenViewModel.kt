package app.android.cloaked.features.settings.security

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FakeSecurityPreferenceScreenViewModel : SecurityPreferenceState, SecurityPreferenceAction {

  override fun onBiometricToggled(enabled: Boolean, context: Context) {
    // No-op as in a preview, we just show the UI
  }

  /**
   * Always holds the default state: biometrics NONE and every prompt hidden.
   */
  override val state: StateFlow<SecuritySettingUiState>
    get() = MutableStateFlow(SecuritySettingUiState.defaultState)
}
