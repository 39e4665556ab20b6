/*
 * Builds a DraggableItem bound to anchorState, with SwipeRevealToggleActions as start content,
 * SwipeRevealDeleteAction as end content and the wrapped content as main content. Each parameter
 * is passed through unchanged. Both side actions get modifier, dragState, anchorState,
 * coroutineScope and maxOffset, so they read the same drag and anchor state. Only the start
 * actions get minOffset, expanded, locked, onClick and onExpand. Only the end action gets
 * thresholdFraction and onRevealed.
 */
package app.android.cloaked.features.activity.common

import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.gestures.AnchoredDraggableState
import H0.f0_2
import H0.p0_2
import androidx.compose.runtime.Composable
import app.android.cloaked.utils.ui.compose.DragAnchors
import app.android.cloaked.utils.ui.compose.DraggableItem

internal class SwipeRevealDraggableContent(
    val anchorState: AnchoredDraggableState<DragAnchors>,
    val enabled: Boolean,
    val modifier: p0_2,
    val dragState: f0_2,
    val minOffset: Float,
    val maxOffset: Float,
    val expanded: Boolean?,
    val coroutineScope: CoroutineScope,
    val onClick: (() -> Unit),
    val locked: Boolean,
    val onExpand: (() -> Unit),
    val thresholdFraction: Float,
    val onRevealed: (() -> Unit),
    val content: @Composable () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() = DraggableItem(
        state = anchorState,
        enabled = enabled,
        draggableStartContent =
            SwipeRevealToggleActions(
                modifier = modifier,
                dragState = dragState,
                minOffset = minOffset,
                anchorState = anchorState,
                maxOffset = maxOffset,
                expanded = expanded,
                coroutineScope = coroutineScope,
                onClick = onClick,
                locked = locked,
                onExpand = onExpand,
            ),
        draggableEndContent =
            SwipeRevealDeleteAction(
                maxOffset = maxOffset,
                modifier = modifier,
                dragState = dragState,
                thresholdFraction = thresholdFraction,
                anchorState = anchorState,
                coroutineScope = coroutineScope,
                onRevealed = onRevealed,
            ),
        content =
            SwipeRevealContentLambda(
                content = content,
            ),
    )
}
