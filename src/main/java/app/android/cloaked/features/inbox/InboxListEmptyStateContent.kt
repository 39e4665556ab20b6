/*
 * Renders InboxEmptyStateButton with the captured state and actions, the same as the other
 * empty-state wrapper.
 */
package app.android.cloaked.features.inbox

import androidx.compose.runtime.Composable

private class InboxListEmptyStateContent(private val uiState: InboxUiState, private val actions: InboxActions) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        InboxEmptyStateButton(uiState, actions)
    }
}
