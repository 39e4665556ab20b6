package app.debugger.ui

import androidx.compose.runtime.MutableState

/**
 * Click action that only ever sets the state to true; closing is left to whoever else holds the
 * state.
 */
class SetTrueAction(
  val state: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    state.value = true
  }
}
