/*
 * Wraps CallsLogScreen as a composable function object with no arguments and passes along the
 * dismiss callback, which takes a traversedBackTwice flag.
 */
package app.android.cloaked.features.callslog

import androidx.compose.runtime.Composable

internal class CallsLogScreenRestart(
    private val onDismiss: (traversedBackTwice: Boolean) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CallsLogScreen(
            onDismiss = onDismiss,
        )
    }
}
