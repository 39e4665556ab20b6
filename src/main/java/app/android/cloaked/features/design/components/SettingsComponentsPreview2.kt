/*
 * Preview of a settings section heading above a floating label settings item that is disabled and
 * has an empty value.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

@Preview(showSystemUi = true)
@Composable
private fun SettingsComponentsPreview2() {
    Column(modifier = Modifier) {
        SettingsSectionHeading(placeholder = "Test")
        // The empty value and the disabled flag show the item's placeholder-only, non-interactive
        // state.
        FloatingLabelSettingsItem(
            placeholder = "Floating label",
            value = "",
            onValueClick = { },
            enabled = false,
        )
    }
}
