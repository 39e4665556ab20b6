/*
 * Lays a draggable foreground over optional background slots inside a full-size Box, drawing the
 * end slot first and the start slot above it. When enabled, the foreground is shifted by the
 * negated drag offset of the shared AnchoredDraggableState and takes its drags, so dragging
 * reveals whichever background lies beneath.
 */
package app.android.cloaked.utils.ui.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DraggableItem(
    state: AnchoredDraggableState<DragAnchors>,
    enabled: Boolean,
    behindStart: @Composable (BoxScope.() -> Unit)? = {},
    behindEnd: @Composable (BoxScope.() -> Unit)? = {},
    content: @Composable (BoxScope.() -> Unit)
) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Passing null skips a slot, while the default empty lambdas draw nothing.
        behindEnd?.invoke(this)
        behindStart?.invoke(this)
        // This Box is drawn last, so it covers both backgrounds until it is dragged aside.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.CenterStart)
                .then(
                    if (enabled) {
                        // Shifts the content horizontally against the current drag offset
                        val offset = remember<Density.() -> IntOffset>(state) {
                            { IntOffset(-state.requireOffset().roundToInt(), 0) }
                        }
                         // The lambda form of offset is read at placement, so drag updates move
                         // the content without recomposition; requireOffset throws until the state
                         // has anchors.
                         Modifier
                            .offset(offset)
                             .anchoredDraggable(
                                 state = state,
                                 // The content moves against the offset, so the drag direction is
                                 // reversed for it to follow the finger.
                                 reverseDirection = true,
                                 orientation = Orientation.Horizontal,
                                 enabled = true
                             )
                    } else Modifier
                )
        ) {
            // When disabled, the content stays unshifted and ignores drags.
            content()
        }
    }
}
