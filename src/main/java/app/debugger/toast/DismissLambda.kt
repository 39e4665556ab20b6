/*
 * Returns a callback that resolves the capture state without arguments when invoked.
 */
package app.debugger.toast

private inline fun DismissLambda(
    captureState: CaptureFlowState,
): () -> Unit = {
    captureState.resolveCapture()
}
