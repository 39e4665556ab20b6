/*
 * Adapts a no-argument composable slot to a DrawStatusIcon call on the stored ColumnScope, using
 * this entry's type, enabled flag and click handler.
 */
package app.debugger.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.debugger.toast.EventType

class FilterRowContent(
  val columnScope: ColumnScope,
  val eventType: EventType,
  val enabled: Boolean,
  val onClick: () -> Unit,
) : @Composable () -> Unit {

  @Composable
  override fun invoke() {
    columnScope.DrawStatusIcon(eventType = eventType, enabled = enabled, onClick = onClick)
  }
}
