/*
 * Shows four ButtonWithLoadingIndicator calls in a full-width Column, covering each pairing of
 * loading false/true with keepTextWhileLoading unset or true.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsButtonsKt8 {
    @Composable
    operator fun invoke() {
        // fillMaxWidth(1f) takes the whole available width, and spacedBy puts 10dp between each
        // pair of adjacent buttons, so four buttons get three gaps.
        Column(
            modifier = Modifier.fillMaxWidth(1f),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            ButtonWithLoadingIndicator(text = "Generate link", onClick = ComposableSingletonsButtonsKtLambda_16_1_1_1, loading = false)
            ButtonWithLoadingIndicator(text = "Loading", onClick = ComposableSingletonsButtonsKtLambda_16_1_1_2, loading = true)
            // These two calls set keepTextWhileLoading = true, first with loading off and then on.
            ButtonWithLoadingIndicator(text = "Text with progress", onClick = ComposableSingletonsButtonsKtLambda_16_1_1_3, loading = false, keepTextWhileLoading = true)
            ButtonWithLoadingIndicator(text = "Text with progress", onClick = ComposableSingletonsButtonsKtLambda_16_1_1_4, keepTextWhileLoading = true, loading = true)
        }
    }
}
