/*
 * Keeps one section's UI state in a flow, starting with notifications on, forwarding off and an
 * empty recipient; toggling forwarding swaps in a copy.
 */
package app.android.cloaked.features.settings.forwarding

import kotlinx.coroutines.flow.MutableStateFlow

class ForwardingSectionState(type: ForwardingType) {
    val uiState: MutableStateFlow<ForwardingUiState> = MutableStateFlow(ForwardingUiState(type, true, false, ""))

    fun setForwardingEnabled(enabled: Boolean) {
        uiState.value = uiState.value.copy(isForwardingEnabled = enabled)
    }
}
