/*
 * Shows an empty floating-label field with a placeholder and the validation text "error". Except
 * for that validation text, it matches ComposableSingletonsOutlinedTextFieldKt9. Edits go to a new
 * OutlinedTextFieldLambda8, created each time the body runs.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composable

object ComposableSingletonsOutlinedTextFieldKt10 {
    val instance: @Composable () -> Unit =
        {
            FloatingLabelOutlinedTextField(
                value = "",
                onValueChange = OutlinedTextFieldLambda8(),
                validationText = "error",
                placeholder = "Hello, Hint",
            )
        }
}
