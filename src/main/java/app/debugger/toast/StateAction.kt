/*
 * Wraps a DebugController and an EventPositioner as a no-argument function object usable as a ()
 * -> Unit callback.
 */
package app.debugger.toast

import debug.DebugController

/** State action handling */
class StateAction(
  val controller: DebugController,
  val layout: EventPositioner,
) : () -> Unit {

  override fun invoke() {
    val selectedToast = DebugController.State.Selected(null)
    throw NullPointerException()
  }

}
