/*
 * No-op implementation of both prompt interfaces that serves the default UI state.
 */
package app.android.cloaked.features.settings.forwarding.prompt

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FakeGlobalForwardingPromptViewModel : GlobalForwardingPromptAction, GlobalForwardingPromptState {

    /**
     * The getter builds a new flow on every access, so callers never share one instance.
     */
    override val uiState: StateFlow<GlobalForwardingUiState>
        get() = MutableStateFlow(GlobalForwardingUiState.defaultState)

    override fun onSaveSettingsClicked() {
        // no op
    }

    override fun onConfirm() {
        // no op
    }

    override fun onDismiss() {
        // no op
    }
}
