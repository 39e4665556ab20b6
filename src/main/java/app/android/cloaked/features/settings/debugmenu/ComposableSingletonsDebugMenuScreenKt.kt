/*
 * A preview lambda that renders the debug menu screen with no arguments.
 */
package app.android.cloaked.features.settings.debugmenu

import androidx.compose.runtime.Composable

val debugMenuScreenPreview: @Composable () -> Unit = {
    DebugMenuScreen()
}
