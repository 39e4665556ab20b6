/*
 * Forwards each EventType it receives to the wrapped callback unchanged.
 */
package app.debugger.ui

import app.debugger.toast.EventType

class EventCallbackAdapter(
  val callback: (EventType) -> Unit,
) : (EventType) -> Unit {
  override fun invoke(p1: EventType) {
    callback.invoke(p1)
  }
}
