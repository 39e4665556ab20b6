package app.android.cloaked.features.activity.detail.textandphone

import Bd.I_2
import Bd.g_2
import D.q_2
import app.android.cloaked.utils.ui.compose.DragAnchors
import t0.d_2

// Moves the drag state back to its start anchor in a new coroutine.
internal class DragSnapLauncher(
    private val scope: I_2,
    private val state: q_2<DragAnchors>
) : (d_2) -> Unit {
    /**
     * The delta is ignored; any drag event leads to the same snap.
     */
    override fun invoke(delta: d_2) {
        // Launching here keeps the suspending snap off the caller, which cannot suspend.
        g_2.b(scope, null, null, { SnapDragToStart(state)() }, 3)
    }
}
