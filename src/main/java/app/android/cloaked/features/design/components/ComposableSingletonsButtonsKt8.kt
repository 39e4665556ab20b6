package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.i_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsButtonsKt8 {
    @Composable
    operator fun invoke() {
        // Shows the four combinations of isLoading and hasProgressIndicator in one column.
        Column(
            modifier = i_2.e(Modifier, 1f),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            buttonWithLoadingIndicator(title = "Generate link", onClick = ComposableSingletonsButtonsKtLambda_16_1_1_1, isLoading = false)
            buttonWithLoadingIndicator(title = "Loading", onClick = ComposableSingletonsButtonsKtLambda_16_1_1_2, isLoading = true)
            // Same title as the next call; only isLoading differs, isolating how the progress
            // indicator reacts to loading.
            buttonWithLoadingIndicator(title = "Text with progress", onClick = ComposableSingletonsButtonsKtLambda_16_1_1_3, isLoading = false, hasProgressIndicator = true)
            buttonWithLoadingIndicator(title = "Text with progress", onClick = ComposableSingletonsButtonsKtLambda_16_1_1_4, hasProgressIndicator = true, isLoading = true)
        }
    }
}
