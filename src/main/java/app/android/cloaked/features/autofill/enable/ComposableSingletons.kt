package app.android.cloaked.features.autofill.enable

import androidx.compose.runtime.Composable

/**
 * Holds a single shared composable lambda so it is not recreated per call.
 */
internal object ComposableSingletons {
    // Shows the enable-autofill screen in its enabled state with a no-op action.
    val enableAutofillLambda: @Composable () -> Unit = {
        enableAutofillScreen(isAutofillEnabled = true, onEnableAutofill = {})
    }
}
