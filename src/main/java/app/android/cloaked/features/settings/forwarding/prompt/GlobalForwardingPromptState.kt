/*
 * Exposes the prompt's UI state as a StateFlow for the screen to read.
 */
package app.android.cloaked.features.settings.forwarding.prompt

import kotlinx.coroutines.flow.StateFlow

interface GlobalForwardingPromptState {
    val uiState: StateFlow<GlobalForwardingUiState>
}
