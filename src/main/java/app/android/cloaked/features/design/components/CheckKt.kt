/*
 * Provides two checkbox controls coloured from the app's Colors palette: a padded Material 3
 * Checkbox and a circular icon toggle. Neither control keeps its own checked state. Both report
 * the requested value through onCheckedChange, and the caller must pass that value back as checked
 * for the visual to change.
 */
package app.android.cloaked.features.design.components

import androidx.compose.material.icons.outlined.RadioButtonUnchecked
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.Icons
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

/**
 * Places the 24dp Material 3 Checkbox between two 8dp spacers, so the Row is 8 + 24 + 8 = 40dp
 * wide. The positional arguments map to checked, onCheckedChange, modifier and enabled.
 */
@Composable
fun CheckBox(
    checked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(8.dp))
        // Of the disabled states, only the checked one gets a custom colour. The other disabled
        // colours keep the CheckboxDefaults values.
        Checkbox(
            checked, onCheckedChange, Modifier.size(24.dp), enabled,
            colors = CheckboxDefaults.colors(
                checkedColor = Colors.Accent.getAccent(),
                uncheckedColor = Colors.Primary.getPrimarySoft(),
                checkmarkColor = Colors.Primary.getPrimaryAccent(),
                disabledCheckedColor = Colors.Primary.getPrimaryAccent()
            )
        )
        Spacer(modifier = Modifier.width(8.dp))
    }

}

@Composable
fun CircleCheckbox(modifier: Modifier = Modifier, checked: Boolean, enabled:Boolean = true, onCheckedChange: (Boolean) -> Unit) {
    // The icon depends only on checked, so it stays the same until the caller feeds the new value
    // back.
    val icon = if (checked) Icons.Filled.CheckCircle else Icons.Outlined.RadioButtonUnchecked
    // The colour depends on enabled, not on checked. animateColorAsState fades between the two
    // shades when enabled toggles instead of jumping.
    val color = if (enabled) Colors.Primary.getPrimary() else Colors.Primary.getPrimaryAccent()
    val animatedColor by animateColorAsState(targetValue = color, label = "")
    // A click reports the inverse of the current value; for example, checked=true sends false. A
    // disabled IconButton does not fire onClick.
    IconButton(
        onClick = { onCheckedChange(!checked) },
        enabled = enabled
    ) {
        // The caller's modifier is applied to the Icon, not the IconButton, so it affects the
        // glyph inside the button's touch area.
        Icon(
            icon,
            "checkbox",
            modifier = modifier
                .size(24.dp)
                .clip(CircleShape),
            tint = animatedColor
        )
    }
}

@Preview(showBackground = false)
@Composable
private fun PreviewCheckBox() {
    InLightAndDarkTheme {
        CheckBox(
            true,
            true
        ) {

        }
    }
}

@Preview(showBackground = false)
@Composable
private fun PreviewCircleCheckbox() {
    InLightAndDarkTheme {
        CircleCheckbox(checked = true) { }
    }
}
