/*
 * Composable with no body; calling it adds nothing to the layout.
 */
package app.android.cloaked.features.callslog

import androidx.compose.runtime.Composable

@Composable
fun CallsLogScreenEmptyContent() {
    // Renders nothing.
}
