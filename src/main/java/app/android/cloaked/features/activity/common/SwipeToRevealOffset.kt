/*
 * Turns the drag state's current offset into a whole-pixel horizontal offset, negated and reduced
 * by a fixed shift. The vertical offset is always zero.
 */
package app.android.cloaked.features.activity.common

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import app.android.cloaked.utils.ui.compose.DragAnchors
import kotlin.math.roundToInt

// Horizontal offset that follows the current drag position
@OptIn(ExperimentalFoundationApi::class)
private class SwipeToRevealOffset(
    private val anchorState: AnchoredDraggableState<DragAnchors>,
    private val offset: Float
) : Function1<Density, IntOffset> {
    override fun invoke(density: Density): IntOffset {
        // Negates the drag offset, subtracts the fixed shift, then rounds to whole pixels. For
        // example, an offset of -120.4 and a shift of 40 give 120.4 - 40 = 80.4, which rounds to
        // 80.
        val width = (-anchorState.offset - offset).roundToInt()
        return IntOffset(width, 0)
    }
}
