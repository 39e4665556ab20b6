/*
 * Preview of StyledSwitch in its checked state, drawn in both light and dark theme.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composable
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Composable
internal fun PreviewStyledSwitch() {
    InLightAndDarkTheme { StyledSwitch(checked = true, onCheckedChange = {}) }
}
