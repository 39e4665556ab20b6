/*
 * Lays out three FloatingLabelSettingsItem rows that share the placeholder "Name" in a Column,
 * covering a filled value, an empty value, and an empty value with a trailing icon.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

object ComposableSingletonsSettingsComponentsKt_6 {
    @Composable
    operator fun invoke() {
        Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
            // Non-empty value case; the click handler is an object whose invoke does nothing.
            FloatingLabelSettingsItem(placeholder = "Name", value = "John Johnny", onClick = ComposableSingletonsSettingsComponentsKt_lambda_3_1_1_1)
            // Empty string value with the default trailing-icon settings, as a contrast to the
            // third row.
            FloatingLabelSettingsItem(placeholder = "Name", value = "", onClick = ComposableSingletonsSettingsComponentsKt_lambda_3_1_1_2)
            // Adds a secondary action and showTrailingIcon = true on an empty value; both click handlers do
            // nothing.
            FloatingLabelSettingsItem(placeholder = "Name", value = "", onClick = ComposableSingletonsSettingsComponentsKt_lambda_3_1_1_4, onTrailingIconClick = ComposableSingletonsSettingsComponentsKt_lambda_3_1_1_3, showTrailingIcon = true)
        }
    }
}
