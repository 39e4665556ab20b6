/*
 * Builds a dismiss callback that calls resolveCapture with no arguments.
 */
package app.debugger.toast

private inline fun DismissCallbackLambda(
    captureState: CaptureFlowState,
): () -> Unit = { captureState.resolveCapture() }
