/*
 * Builds a disposable effect body that does nothing on entry. When the effect leaves composition,
 * it clears the view model's action state and then asks for a selection-mode reset.
 */
package app.android.cloaked.features.callslog

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.android.cloaked.features.activity.common.ActivityActionViewModel

private class CallsLogDisposeEffectFactory(
    private val viewModel: ActivityActionViewModel,
    private val onSelectionModeReset: (Boolean) -> Unit,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult =
        scope.onDispose {
            viewModel.clearActionState()
            // The reset always receives true, and it runs after the action state has been cleared.
            onSelectionModeReset(true)
        }
}
