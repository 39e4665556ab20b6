/*
 * Holds the layout and interaction state of a movable event view: transition states for enabled,
 * dragging, resizing and selection, hover flags, and observable x/y offsets. updateOffset stores a
 * new position, rebuilds dropBounds around it and snaps the shared lastOffset to the nearer
 * horizontal edge.
 */
package app.debugger.toast

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import debug.DebugMode
import events.DebugEvent

/** Layout handling */
class EventPositioner(debugMode: DebugMode, val density: Density) {

  val enabled = MutableTransitionState(true)

  val dragging = MutableTransitionState(false)

  val resizing = MutableTransitionState(false)

  val hoveredItem = mutableStateOf<Any?>(null)

  val isHovered = mutableStateOf(false)

  val selectedEvent = MutableTransitionState<DebugEvent?>(null)

  var size = IntSize(0, 0)
    private set

  var eventBounds = Rect(offset = Offset(0f, 0f), size = Size(0f, 0f))
    private set

  var dropBounds = Rect(
    offset = Offset(0f, 0f),
    size = Size(0f, 0f),
  )
    private set

  /**
   * These hold -1 until updateOffset stores a position.
   */
  val offsetX = mutableFloatStateOf(-1f)
  val offsetY = mutableFloatStateOf(-1f)

  val isSelectedState = mutableStateOf(false)

  val minEventWidth = 56.dp

  fun updateOffset(xOffset: Float, yOffset: Float) {
    offsetX.floatValue = xOffset
    offsetY.floatValue = yOffset

    val offset = Offset(xOffset, yOffset)
    // The drop target is a square whose side is minEventWidth in pixels.
    val s = with(density) { minEventWidth.toPx() }
    dropBounds = Rect(offset = offset, size = Size(s, s))

    // anchor to the start when the centre lies in the left half
    lastOffset = Offset(
      x = when {
        // size.width / 2 is integer division. Example: width 1080, s 147, x 400 gives centre 473.5
        // < 540, so x becomes 0; x 600 gives 1080 - 147 = 933.
        offset.x + s / 2 <
          size.width / 2 -> 0f
        else -> size.width - s
      },
      y = yOffset,
    )
  }

  companion object {
    val defaultHeight = 24.dp

    /**
     * Companion state, so every EventPositioner shares it and it outlives any single instance.
     */
    var lastOffset = Offset(0f, 0f)
  }

  data class EventsProperties(
    val positionOffset: IntOffset,
    val anchorToStart: Boolean,
    val drawTop: Boolean,
  )
}
