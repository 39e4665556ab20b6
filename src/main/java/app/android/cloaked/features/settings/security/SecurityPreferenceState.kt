/*
 * Exposes the screen's UI state as a read-only StateFlow.
 */
package app.android.cloaked.features.settings.security

import kotlinx.coroutines.flow.StateFlow

interface SecurityPreferenceState {
  val state: StateFlow<SecuritySettingUiState>
}
