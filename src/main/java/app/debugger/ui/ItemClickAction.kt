/*
 * Click handler that passes its stored DebugEvent to onItemClick.
 */
package app.debugger.ui

import app.debugger.toast.DebugEvent

class ItemClickAction(
  val onItemClick: (DebugEvent) -> Unit,
  val item: DebugEvent,
): () -> Unit  {
  override fun invoke() {
    onItemClick(item)
  }
}
