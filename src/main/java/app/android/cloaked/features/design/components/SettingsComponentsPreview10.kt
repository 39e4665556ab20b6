/*
 * Preview that stacks four status indicator settings items with 10dp gaps, varying the enabled
 * flag, the status flag and the helper text. The status indicator is hidden in all four because
 * showStatus is false. Every handler is a no-op.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Preview(showSystemUi = true)
@Composable
private fun SettingsComponentsPreview10() {
    Column(modifier = Modifier) {
        // Enabled, with status enabled and a helper text.
        LabelAndHelperTextWithStatusIndicatorSettingsItem(
            label = "Forward calls and texts",
            helperText = "Add a phone number",
            enabled = true,
            statusEnabled = true,
            showStatus = false,
            onStatusChange = { },
            onClick = { }
        )
        Spacer(Modifier.height(10.dp))
        // Same as the first item except statusEnabled is false, so the only difference is the
        // status value while the indicator stays hidden.
        LabelAndHelperTextWithStatusIndicatorSettingsItem(
            label = "Forward calls and texts",
            helperText = "Add a phone number",
            enabled = true,
            statusEnabled = false,
            showStatus = false,
            onStatusChange = { },
            onClick = { }
        )
        Spacer(Modifier.height(10.dp))
        // Disabled with an empty helper text, to show the item with no helper line content.
        LabelAndHelperTextWithStatusIndicatorSettingsItem(
            label = "Forward calls and texts",
            helperText = "",
            enabled = false,
            statusEnabled = false,
            showStatus = false,
            onStatusChange = { },
            onClick = { }
        )
        Spacer(Modifier.height(10.dp))
        // Same arguments as the first item, so it renders the same enabled, status-enabled state
        // again at the bottom.
        LabelAndHelperTextWithStatusIndicatorSettingsItem(
            label = "Forward calls and texts",
            helperText = "Add a phone number",
            enabled = true,
            statusEnabled = true,
            showStatus = false,
            onStatusChange = { },
            onClick = { }
        )
    }
}
