/*
 * Lays out two SecondaryStyleButton calls in a Column, separated by a fixed spacer, each given its
 * own singleton no-op lambda as onClick.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsButtonsKt7 {
    @Composable
    operator fun invoke() {
        Column {
            SecondaryStyleButton(placeholder = "Secondary Style Button", onClick = ComposableSingletonsButtonsKtLambda_15_1_1_1)
            // 8dp gap between the two buttons
            Spacer(Modifier.height(8.dp))
            // Only this call passes enabled = false; the first call leaves enabled at its default.
            SecondaryStyleButton(placeholder = "Secondary Style Disabled", onClick = ComposableSingletonsButtonsKtLambda_15_1_1_2, enabled = false)
        }
    }
}
