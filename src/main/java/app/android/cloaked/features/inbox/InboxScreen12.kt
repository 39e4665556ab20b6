/*
 * Shows InboxScreen and passes the onToggle callback through unchanged as its
 * updateTopBarScrollBehavior parameter.
 */
package app.android.cloaked.features.inbox

import androidx.compose.runtime.Composable

private class InboxScreen12(
    private val onToggle: (Boolean) -> Unit,
) {
    @Composable
    operator fun invoke() {
        InboxScreen(
            updateTopBarScrollBehavior = onToggle,
        )
    }
}
