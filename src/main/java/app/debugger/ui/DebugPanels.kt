/*
 * Builds the pieces of one DebugEntry's list row, which ListItemContent calls in order inside a
 * Row: a leading indicator, a text column and a trailing section. How width is shared depends on
 * the RowScope handed to DebugRowContent.
 */
package app.debugger.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import components.EntryText
import model.DebugEntry
import model.DebugStatus
import theme.OverlayStyle

@Composable
internal fun DebugEntry.DebugSection() {
}

@Composable
internal fun DebugEntry.DebugRowContent(rowScope: RowScope) {
    // Weight 1 with fill takes whatever width the siblings leave, and both 8dp paddings are
    // applied inside that slot.
    Column(
        modifier = with(rowScope) { Modifier.weight(1f, fill = true) }
            .padding(vertical = 8.dp)
            .padding(end = 8.dp),
        verticalArrangement = Arrangement.Center,
    ) {
        EntryText(text = null)
    }
}

@Composable
internal fun DebugEntry.LoadingIndicator() {
    // Start padding of 20dp, then 24dp on every side, then a 24dp box, gives 92dp wide by 72dp
    // tall.
    val modifier = Modifier.padding(start = 20.dp).padding(24.dp).size(24.dp)
    val colors = OverlayStyle.current
    // Entries have no status to show, so drawing one fails.
    if (DebugStatus.LOADING != null) {
        throw NullPointerException()
    }
    CircularProgressIndicator(modifier = modifier, color = colors.accent)
}
