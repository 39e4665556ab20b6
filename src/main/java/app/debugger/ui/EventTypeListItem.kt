/*
 * Indexed lazy-list item content: looks up the event at the given index and draws it as a
 * full-width clickable row with its icon and details. A click calls onSelect with that row's event
 * through an ItemClickAction.
 */
package app.debugger.ui

import app.debugger.toast.DebugEvent
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable

class EventTypeListItem(
  val onSelect: (DebugEvent) -> Unit,
  val events: List<DebugEvent>,
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within events, or the list lookup throws IndexOutOfBoundsException.
        val event =
            events[index]

        Row(
            modifier = with(scope) {
                // A fresh ItemClickAction is built on every recomposition, since it is not
                // remembered.
                Modifier
                    .fillParentMaxWidth()
                    .clickable(
                        onClick = ItemClickAction(
                            onItemClick = onSelect,
                            item = event,
                        ),
                    )
                    .padding(
                        horizontal = 20.dp,
                    )
            },
            verticalAlignment = Alignment.CenterVertically,
        )
        {
            EventIcon(event)
            event.EventDetails(rowScope = this)
        }
    }
}
