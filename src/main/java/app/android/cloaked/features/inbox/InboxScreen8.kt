/*
 * DisposableEffect body that does nothing on entry. It returns an InboxScreen8OnDispose built from
 * the same view models and callback, so all of its work runs when the effect is disposed.
 */
package app.android.cloaked.features.inbox

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.android.cloaked.features.activity.common.ActivityActionViewModel

private class InboxScreen8(
    private val viewModel: InboxViewModel,
    private val actionViewModel: ActivityActionViewModel,
    private val onDismiss: (Boolean) -> Unit,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        return InboxScreen8OnDispose(viewModel, actionViewModel, onDismiss)
    }
}
