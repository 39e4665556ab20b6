/*
 * Recent-events header: a title on the left, a filter toggle on the right and EventFilterMenu, all
 * in one full-width Box with 12dp padding. The toggle and the menu share expandedState and
 * offsetState, so a click on the toggle sets expandedState true and the toggle's measured position
 * reaches the menu. The toggle crossfades when selectedEvent changes between null and non-null.
 */
package app.debugger.ui

import app.debugger.toast.EventType
import app.debugger.widgets.EventHeaderText
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

class RecentEventsHeaderItem(
  val selectedEvent: EventType?,
  val onEventSelected: (EventType) -> Unit,
) : @Composable LazyItemScope.() -> Unit {

  @Composable
  override fun invoke(p: LazyItemScope) {
    Box(
      modifier = with(p) { Modifier.fillParentMaxWidth() }
        .padding(
          all = 12.dp,
        ),
    ) {
      val density = LocalDensity.current
      // Both states live in this item's composition and reset to false and a zero offset if the
      // item leaves it.
      val expandedState = remember { mutableStateOf(false) }
      val offsetState = remember { mutableStateOf(DpOffset(0.dp, 0.dp)) }
      EventHeaderText(
        modifier = Modifier
          .padding(
            start = 28.dp,
          )
          .align(Alignment.CenterStart),
        text = LocalContext.current.getString(R.string.cues_debugger_recent_events_title),
      )
      Crossfade(
        targetState = selectedEvent != null,
        modifier = Modifier.align(Alignment.CenterEnd),
        label = "filter cross-fade",
        content = FilterToggleContent(
          expandedState = expandedState,
          density = density,
          offsetState = offsetState,
        ),
      )
      // The EventCallbackAdapter is remembered on onEventSelected, so it is rebuilt only when that
      // callback changes.
      EventFilterMenu(
        expandedState,
        offsetState,
        36.dp,
        selectedEvent,
        remember(onEventSelected) {
          EventCallbackAdapter(
            callback = onEventSelected,
          )
        },
      )
    }
  }}
