/*
 * Shows a floating-label field with the fixed text "Hello, World" and a "Hint" placeholder. Edits
 * reach a handler that ignores them, so the value stays put.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composable

object ComposableSingletonsOutlinedTextFieldKt8 {
    val instance: @Composable () -> Unit =
        {
            FloatingLabelOutlinedTextField(
                value = "Hello, World",
                onValueChange = ComposableSingletonsOutlinedTextFieldKtLambda6.instance,
                placeholder = "Hint",
            )
        }
}
