/*
 * Function object that runs the wrapped no-argument callback when invoked.
 */
package app.debugger.ui

class CallbackAction(
  val callback: () -> Unit,
): () -> Unit {

  override fun invoke() {
    callback()
  }
}
