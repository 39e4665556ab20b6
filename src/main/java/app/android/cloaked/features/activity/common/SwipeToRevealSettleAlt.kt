/*
 * Combines a drag state, a coroutine scope and a callback into one action. The action starts an
 * animation back to the Start anchor in that scope, then calls the callback.
 */
package app.android.cloaked.features.activity.common

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.animateTo
import app.android.cloaked.utils.ui.compose.DragAnchors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Moves the container back to its start anchor, then runs the callback
@OptIn(ExperimentalFoundationApi::class)
private class SwipeToRevealSettleAlt(
    private val anchorState: AnchoredDraggableState<DragAnchors>,
    private val onSettled: Function0<Unit>,
    private val scope: CoroutineScope
) : Function0<Unit> {
    override fun invoke() {
        // animateTo suspends, so it runs in a launched coroutine. Cancelling the scope stops the
        // animation.
        scope.launch {
            anchorState.animateTo(DragAnchors.Start)
        }
        // Runs as soon as the launch is made, because launch does not wait. The callback therefore
        // usually fires before the animation has finished.
        onSettled.invoke()
    }
}
