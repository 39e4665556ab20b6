/*
 * Shows an empty floating-label field with a placeholder and no validation text. Edits go to a new
 * OutlinedTextFieldLambda7, created each time the body runs.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composable

object ComposableSingletonsOutlinedTextFieldKt9 {
    val instance: @Composable () -> Unit =
        {
            FloatingLabelOutlinedTextField(
                value = "",
                onValueChange = OutlinedTextFieldLambda7(),
                placeholder = "Hello, Hint",
            )
        }
}
