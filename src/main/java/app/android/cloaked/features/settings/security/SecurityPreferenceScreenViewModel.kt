/*
 * Drives the security settings screen by seeding a state flow with the device's biometric type and
 * the current app-lock flag, then reacting to the biometric toggle. Enabling checks system
 * availability, sets the checked flag, and emits exactly one one-shot event for the outcome.
 * Disabling leaves the flag unchanged and only emits on promptEvent while app lock is on.
 */
package app.android.cloaked.features.settings.security

import android.content.Context
import android.hardware.biometrics.BiometricManager.Authenticators.BIOMETRIC_WEAK
import android.hardware.biometrics.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.lifecycle.ViewModel
import app.android.cloaked.analytics.events.SettingsEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.applocking.LockAppManager
import app.android.cloaked.biometrics.BiometricsAvailability
import app.android.cloaked.biometrics.DefaultBiometricsTypeProvider
import app.android.cloaked.biometrics.checkAvailability
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SecurityPreferenceScreenViewModel @Inject constructor(
  analyticsManager: AnalyticsManager,
  val lockAppManager: LockAppManager,
  biometricsTypeProvider: DefaultBiometricsTypeProvider,
  val navigator: Navigator,
) : ViewModel(), SecurityPreferenceAction, SecurityPreferenceState {

  /**
   * These values are read once at construction. Because _state is private, only
   * updateBiometricState changes it afterwards.
   */
  private val _state: MutableStateFlow<SecuritySettingUiState> = MutableStateFlow(
    SecuritySettingUiState(
      biometricUiState = BiometricUiState(
        availableBiometricsType = biometricsTypeProvider.getBiometricsType(),
        isBioChecked = lockAppManager.isAppLockEnabled()
      ),
      showBiometricPrompt = false,
      showNotEnrolledPrompt = false,
      showBiometricDisablePrompt = false,
    ),
  )

  override val state: StateFlow<SecuritySettingUiState>
    get() = _state

  val availableEvent = UiEventsFlow<Unit>()
  val notEnrolledEvent = UiEventsFlow<Unit>()
  val disabledEvent = UiEventsFlow<Unit>()
  val unsupportedEvent = UiEventsFlow<Unit>()

  val promptEvent = UiEventsFlow<Boolean>()
  val dismissEvent = UiEventsFlow<Unit>()

  init {
    analyticsManager.track(SettingsEvent.SecuritySettingScreen)
  }

  override fun onBiometricToggled(enabled: Boolean, context: Context) {
    if (enabled) {
      // The mask is a bitwise OR of the Android weak-biometric and device-credential authenticator
      // flags.
      val availability = checkAvailability(
        authenticators = BIOMETRIC_WEAK or DEVICE_CREDENTIAL,
        context = context
      )
      // The switch stays on only for AVAILABLE. Any other result unchecks it before the matching
      // event fires.
      updateBiometricState(isChecked = availability == BiometricsAvailability.AVAILABLE)
      // Branches follow the declaration order of BiometricsAvailability
      when (availability.ordinal) {
        0 -> availableEvent.offerSucceeded(Unit)
        1 -> notEnrolledEvent.offerSucceeded(Unit)
        // Ordinal 2 has no branch of its own, so it goes to unsupportedEvent through else, as does
        // any ordinal above 3.
        3 -> disabledEvent.offerSucceeded(Unit)
        else -> unsupportedEvent.offerSucceeded(Unit)
      }
      return
    }
    // When app lock is off, switching biometrics off does nothing at all.
    if (lockAppManager.isAppLockEnabled()) {
      promptEvent.offerSucceeded(true)
      return
    }
  }

  fun onBack() {
    navigator.goBack()
  }

  /**
   * Updates the biometric state based on the current value.
   */
  fun updateBiometricState(isChecked: Boolean) {
    // update applies the copy atomically and changes only isBioChecked. The prompt flags keep
    // their current values.
    _state.update { currentUiState ->
      currentUiState.copy(
        biometricUiState = currentUiState.biometricUiState.copy(
          isBioChecked = isChecked
        )
      )
    }
  }
}
