/*
 * Builds a composable modifier transform that adds click handling when enabled, or only a hand
 * hover icon when not.
 */
package app.debugger.toast

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon

@Suppress("NOTHING_TO_INLINE")
private inline fun ClickableModifierFactory(
    noinline onClick: () -> Unit,
    enabled: Boolean
): @Composable (Modifier) -> Modifier = { it.then(
     if (enabled) Modifier.clickable(onClick = onClick) else Modifier.pointerHoverIcon(PointerIcon.Hand)
) }
