package app.android.cloaked.features.settings.forwarding.prompt

import Ed.l0_2
import Ed.n0_2

/**
 * Inert prompt model that only exposes the default state; its actions do nothing.
 */
class FakeGlobalForwardingPromptViewModel : GlobalForwardingPromptAction, GlobalForwardingPromptState {

    /**
     * Each read builds a new holder with the default state, so no value persists between reads.
     */
    override val uiState: l0_2<GlobalForwardingUiState>
        get() = n0_2.a(GlobalForwardingUiState.defaultState)

    override fun onConfirm() {
        // no op
    }

    override fun onDismiss() {
        // no op
    }
}
