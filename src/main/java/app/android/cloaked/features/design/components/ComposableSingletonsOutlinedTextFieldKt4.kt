/*
 * Shows an OutlinedTextField with empty text and a placeholder. Because the change handler
 * discards input, the value stays empty on every recomposition.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composable

object ComposableSingletonsOutlinedTextFieldKt4 {
    val instance: @Composable () -> Unit =
        {
            OutlinedTextField(
                value = "",
                onValueChange = ComposableSingletonsOutlinedTextFieldKtLambda2.instance,
                placeholder = "Hello, Hint",
            )
        }
}
