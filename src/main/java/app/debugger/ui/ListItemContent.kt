/*
 * Draws the lazy-list row for the entry at index: a full-width Row, centred vertically, calls the
 * entry's indicator, content and section in that order, and a divider follows below the Row.
 */
package app.debugger.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import components.ListDivider
import model.DebugEntry

internal class ListItemContent(val renderer: Function1<*, *>, val entries: List<DebugEntry>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must be below entries.size, or the lookup throws.
        val entry = entries[index]
        Row(
            modifier = with(scope) { Modifier.fillParentMaxWidth() },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            entry.LoadingIndicator()
            entry.DebugRowContent(this)
            entry.DebugSection()
        }
        ListDivider()
    }
}
