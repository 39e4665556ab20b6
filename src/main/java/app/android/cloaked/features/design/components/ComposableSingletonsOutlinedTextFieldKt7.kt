/*
 * Shows an OutlinedTextField with the fixed text "Hello, Icon". Its trailing slot comes from
 * ComposableSingletonsOutlinedTextFieldKt.outlinedTrailingIconButton. The change handler ignores
 * edits, so the text never changes.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composable

object ComposableSingletonsOutlinedTextFieldKt7 {
    val instance: @Composable () -> Unit =
        {
            OutlinedTextField(
                value = "Hello, Icon",
                onValueChange = ComposableSingletonsOutlinedTextFieldKtLambda5.instance,
                trailingIcon = ComposableSingletonsOutlinedTextFieldKt.outlinedTrailingIconButton,
            )
        }
}
