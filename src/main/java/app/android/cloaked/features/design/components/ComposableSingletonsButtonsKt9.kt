/*
 * Calls CraydientButton once with fixed placeholder text and a singleton no-op onClick.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composable

object ComposableSingletonsButtonsKt9 {
    @Composable
    operator fun invoke() {
        CraydientButton(
            placeholder = "Hello, world",
            onClick = ComposableSingletonsButtonsKtLambda_17_1_1,
        )
    }
}
