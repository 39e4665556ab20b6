/*
 * Defines a composable that shows an OutlinedTextField with the sample text "Hello, World". Its
 * change handler ignores every edit, so the value shown never changes.
 */
package app.android.cloaked.features.design.components

import androidx.compose.runtime.Composable

object ComposableSingletonsOutlinedTextFieldKt1 {
    val instance: @Composable () -> Unit =
        {
            OutlinedTextField(
                value = "Hello, World",
                onValueChange = ComposableSingletonsOutlinedTextFieldKtLambda1.instance,
            )
        }
}
