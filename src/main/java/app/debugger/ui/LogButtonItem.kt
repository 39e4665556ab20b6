/*
 * Draws a tappable full-width row labelled with the log string resource, followed by a divider. A
 * tap runs onCopy through a remembered UnitActionLambda.
 */
package app.debugger.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import components.ListDivider
import model.DebugInfo

internal class LogButtonItem(val onCopy: () -> Unit) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Keyed on onCopy, the same wrapper survives recomposition and is replaced only when
        // onCopy changes.
        val onClick = remember(onCopy) { UnitActionLambda(onCopy) }
        // clickable comes before padding, so the 20dp side padding is part of the tap target.
        Row(
            modifier = with(scope) { Modifier.fillParentMaxWidth() }
                .clickable(onClick = onClick)
                .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val context = LocalContext.current
            DebugInfo(context.getString(R.string.dbg_log)).InfoRowContent(this)
        }
        ListDivider()
    }
}
