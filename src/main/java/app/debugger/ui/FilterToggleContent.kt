/*
 * Crossfade content for the filter toggle: an icon whose drawable and tint follow whether a filter
 * is active. A click sets expandedState to true, and each time the icon's global position is
 * reported, its root position, in dp, is written into offsetState.
 */
package app.debugger.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.material.Icon
import app.debugger.theme.LocalDebuggerColors

class FilterToggleContent(
  val expandedState: MutableState<Boolean>,
  val density: Density,
  val offsetState: MutableState<DpOffset>,
) : @Composable (Boolean) -> Unit {

  @Composable
  override fun invoke(
    isFiltered: Boolean,
  ) {
    Icon(
      painter = painterResource(
        id = if (isFiltered) {
          R.drawable.debugger_expand_more_24
        } else {
          R.drawable.debugger_expand_less_24
        },
      ),
      contentDescription = LocalContext.current.getString(
        R.string.cues_debugger_content_desc_filter,
      ),
      modifier = Modifier
        .clickable(
          onClick = remember(expandedState) {
            SetTrueAction(
              state = expandedState,
            )
          },
        )
        .padding(
          all = 12.dp,
        )
        .size(16.dp)
        .onGloballyPositioned(
          onGloballyPositioned = remember(density, offsetState) {
            MeasureSizeListener(
              density = density,
              offsetState = offsetState,
            )
          },
        ),
      tint = if (isFiltered) {
        LocalDebuggerColors.current.activeIcon
      } else {
        LocalDebuggerColors.current.inactiveIcon
      },
    )
  }
}
