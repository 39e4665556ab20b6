/*
 * Suspending step that passes the anchored drag state to j_2.e; DragSnapLauncher runs it in a new
 * coroutine.
 */
package app.android.cloaked.features.activity.detail.textandphone

import D.j_2
import androidx.compose.foundation.gestures.AnchoredDraggableState
import app.android.cloaked.utils.ui.compose.DragAnchors

internal class SnapDragToStart(
    private val state: AnchoredDraggableState<DragAnchors>
) {
    suspend operator fun invoke() {
        val target = DragAnchors.Start
        j_2.e(state)
    }
}
