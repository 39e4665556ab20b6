/*
 * Preview that shows one selection choice settings item unselected and then selected, 10dp apart,
 * so both states can be compared. Clicks do nothing.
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
private fun SettingsComponentsPreview11() {
    Column(modifier = Modifier) {
        // Unselected state.
        LabelWithSelectionChoiceSettingsItem(
            label = "Male",
            selected = false,
            onClick = {}
        )
        Spacer(Modifier.height(10.dp))
        // Selected state, with the same label.
        LabelWithSelectionChoiceSettingsItem(
            label = "Male",
            selected = true,
            onClick = {}
        )
    }
}
