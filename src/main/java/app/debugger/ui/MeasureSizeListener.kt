/*
 * Layout callback that records a node's top-left position in root coordinates, converted from
 * pixels to dp, into offsetState.
 */
package app.debugger.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

class MeasureSizeListener(
  val density: Density,
  val offsetState: MutableState<DpOffset>,
): (LayoutCoordinates) -> Unit  {

  override fun invoke(coords: LayoutCoordinates) {
    // At density 2.0, a root x of 48px is stored as 24dp.
    with(density) {
      offsetState.value = DpOffset(
        x = coords.positionInRoot().x.toDp(),
        y = coords.positionInRoot().y.toDp(),
      )
    }
  }
}
