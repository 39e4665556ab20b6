/*
 * Renders the custom text field edit content once with fixed sample state and four empty
 * callbacks, so no user action changes anything on screen.
 */
package app.android.cloaked.features.identity.detail.customfields.edit.text

import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    // Sample content for previewing the edit screen
    val composableLambda: @Composable () -> Unit = {
        EditCustomTextFieldContent(
            EditCustomTextFieldUiState("My custom field", "Super secret information", true, false),
            {},
            {},
            {},
            {}
        )
    }
}
