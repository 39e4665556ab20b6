/*
 * Lazy-list item content: one full-width clickable row holding DebugInfoFonts with a
 * string-resource label, then an ItemDivider drawn after the row.
 */
package app.debugger.ui

import app.debugger.toast.InfoEntry
import app.debugger.widgets.ItemDivider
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

class DebugInfoItem(
  val onClick: () -> Unit,
) : @Composable LazyItemScope.() -> Unit {

  @Composable
  override fun invoke(p: LazyItemScope) {
    Row(
      modifier = with(p) { Modifier.fillParentMaxWidth() }
        .clickable(
          onClick = remember(onClick) {
            CallbackAction(
              callback = onClick,
            )
          },
        )
        .padding(
          horizontal = 20.dp,
        ),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // The row's own RowScope is passed on as the second argument.
      DebugInfoFonts(
        InfoEntry(LocalContext.current.getString(R.string.cues_debugger_info_fonts)),
        this,
      )
    }
    ItemDivider()
  }
}
