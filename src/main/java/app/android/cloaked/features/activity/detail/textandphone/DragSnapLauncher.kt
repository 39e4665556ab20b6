package app.android.cloaked.features.activity.detail.textandphone

import kotlinx.coroutines.CoroutineScope
import Bd.g_2
import androidx.compose.foundation.gestures.AnchoredDraggableState
import app.android.cloaked.utils.ui.compose.DragAnchors
import t0.d_2

// Moves the drag state back to its start anchor in a new coroutine.
internal class DragSnapLauncher(
    private val scope: CoroutineScope,
    private val state: AnchoredDraggableState<DragAnchors>
) : (d_2) -> Unit {
    /**
     * The delta is ignored; any drag event leads to the same snap.
     */
    override fun invoke(delta: d_2) {
        // Launching here keeps the suspending snap off the caller, which cannot suspend.
        g_2.b(scope, null, null, { SnapDragToStart(state)() }, 3)
    }
}
