/*
 * Shows a floating-label field with the text "Hello, Icon" and an "Icon" placeholder. Its trailing
 * slot comes from ComposableSingletonsOutlinedTextFieldKt.floatingLabelTrailingIconButton. Edits
 * are ignored, so the text stays fixed.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composable

object ComposableSingletonsOutlinedTextFieldKt3 {
    val instance: @Composable () -> Unit =
        {
            FloatingLabelOutlinedTextField(
                value = "Hello, Icon",
                onValueChange = ComposableSingletonsOutlinedTextFieldKtLambda11.instance,
                placeholder = "Icon",
                trailingIcon = ComposableSingletonsOutlinedTextFieldKt.floatingLabelTrailingIconButton,
            )
        }
}
