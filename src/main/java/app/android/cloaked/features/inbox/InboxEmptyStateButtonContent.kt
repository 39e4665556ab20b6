/*
 * Wraps InboxEmptyStateButton as a no-argument composable that renders it with the captured state
 * and actions.
 */
package app.android.cloaked.features.inbox

import androidx.compose.runtime.Composable

private class InboxEmptyStateButtonContent(private val uiState: InboxUiState, private val actions: InboxActions) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        InboxEmptyStateButton(uiState, actions)
    }
}
