/*
 * Stacks two LabelOnlySettingsItem rows with the same label in a start-aligned, top-arranged
 * Column, so the enabled and disabled looks appear together.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

object ComposableSingletonsSettingsComponentsKt_5 {
    @Composable
    operator fun invoke() {
        Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
            LabelOnlySettingsItem(value = "Account Settings", onClick = ComposableSingletonsSettingsComponentsKt_lambda_2_1_1_1)
            // Differs from the row above only by enabled = false; its click handler is an object
            // whose invoke has an empty body.
            LabelOnlySettingsItem(value = "Account Settings", onClick = ComposableSingletonsSettingsComponentsKt_lambda_2_1_1_2, enabled = false)
        }
    }
}
