/*
 * Builds a Material 3 AssistChip whose border and colours are chosen from the selected and enabled
 * flags, with an optional leading icon. ChipView computes each colour up front and hands them to
 * AssistChip, which switches to the disabled colours itself when enabled is false.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

@Composable
fun ChipView(
    title: String,
    icon: ImageVector? = null,
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    selected: Boolean = false
) {
    // The interaction source is remembered so the same instance survives recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val textColor = if(selected) Colors.Primary.getPrimary() else Colors.Primary.getPrimaryDisabled()
    // Disabled takes precedence over selected, so enabled=false with selected=true still gets the
    // accent border.
    val border = BorderStroke(1.dp,
        if(!enabled) Colors.Primary.getPrimaryAccent()
        else if(selected) Colors.Primary.getPrimary()
        else Colors.Primary.getPrimaryContainer())
    // Unselected chips have a transparent container, so only the border outlines them.
    val backgroundColor = if(selected) Colors.Primary.getPrimaryStrong() else Color.Transparent
    // When enabled is false, AssistChip uses the disabled colours, so the selected background and
    // text colours apply only to enabled chips.
    val chipColors = AssistChipDefaults.assistChipColors(
        containerColor = backgroundColor,
        labelColor = textColor,
        leadingIconContentColor = textColor,
        disabledContainerColor = Colors.Primary.getPrimaryFaint(),
        disabledLabelColor = Colors.Primary.getPrimaryAccent(),
        disabledLeadingIconContentColor = Colors.Primary.getPrimaryAccent()
    )

    AssistChip(
        onClick = onClick,
        label = { Text(text = title, style = TextStyles.footnoteBold) },
        enabled = enabled,
        leadingIcon = {
            ChipIcon(icon)
        },
        colors = chipColors,
        border = border,
        interactionSource = interactionSource
    )
}

/**
 * Emits nothing for a null icon, which leaves the leading slot empty. A non-null icon is drawn
 * with an empty content description.
 */
@Composable
fun ChipIcon(icon: ImageVector?) {
    if(icon != null) {
        Icon(icon,"")
    }
}

@Preview(showBackground = false)
@Composable
private fun PreviewChipView() {
    InLightAndDarkTheme {
        ChipView(
            "Selected Chip",
            selected = true
        )
    }
}
