/*
 * Returns a composable modifier builder that yields y0_2's modifier only when enabled, otherwise
 * the plain Modifier.
 */
package app.pages

import C.y0_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal fun conditionalModifier(enabled: Boolean): @Composable Modifier.() -> Modifier = {
    if (enabled) y0_2.c(Modifier, y0_2.b()) else Modifier
}
