/*
 * Exposes the compose screen's state as a StateFlow, which always holds a current value.
 */
package app.android.cloaked.features.activity.detail.email.compose

import kotlinx.coroutines.flow.StateFlow

interface EmailComposeViewState {
    val uiState: StateFlow<EmailComposeUiState>
}
