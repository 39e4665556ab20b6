package app.android.cloaked.features.settings.forwarding

import Ed.m0_2
import Ed.n0_2

class ForwardingSectionState(type: ForwardingType) {
    /**
     * Starts with notifications on, forwarding off and an empty recipient, so hasRecipient is
     * false until one is set.
     */
    val uiState: m0_2<ForwardingUiState> = n0_2.a(ForwardingUiState(type, true, false, ""))

    fun setForwardingEnabled(enabled: Boolean) {
        uiState.value = uiState.value.copy(isForwardingEnabled = enabled)
    }
}
