/*
 * Wraps the Material 3 Switch in colours from Colors, picking the unchecked thumb colour from the
 * enabled flag and the system dark-theme setting.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.android.cloaked.features.design.themes.Colors

@Composable
fun StyledSwitch(checked: Boolean, onCheckedChange: (Boolean) -> Unit,
                 enabled: Boolean = true) {
    // a disabled switch uses a lighter thumb in dark theme
    val thumbCheckedColor: Color = when {
        // An enabled switch gets primaryOnColor whatever the theme; only a disabled switch reaches
        // the dark-theme check.
        enabled -> { Colors.Primary.primaryOnColor }
        isSystemInDarkTheme() -> { Colors.Primary.primaryLightVariant }
        else -> { Colors.Primary.primaryOnColor }
    }
    // The checked thumb stays primaryOnColor, and thumbCheckedColor sets only the unchecked thumb,
    // enabled or disabled; the disabled checked parts keep the SwitchDefaults colours.
    Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled,
        colors = SwitchDefaults.colors(checkedThumbColor = Colors.Primary.primaryOnColor,
            checkedTrackColor = Colors.Success.getSuccess(),
            disabledUncheckedTrackColor = Colors.Primary.getPrimaryStrong(true),
            uncheckedThumbColor = thumbCheckedColor,
            uncheckedTrackColor = Colors.Primary.getPrimaryAccent(),
            disabledUncheckedThumbColor = thumbCheckedColor))
}
