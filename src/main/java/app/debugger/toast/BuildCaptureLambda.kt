/*
 * Builds a callback that resolves the capture flow with a copy of the capture, reading the display
 * name when the callback runs.
 */
package app.debugger.toast

import androidx.compose.runtime.MutableState

@Suppress("NOTHING_TO_INLINE")
private inline fun BuildCaptureLambda(
    captureState: CaptureFlowState,
    capture: FeedbackCapture,
    displayNameState: MutableState<String>,
): () -> Unit = {
    captureState.resolveCapture(
        capture.copy(
             displayName = displayNameState.value
        )
    )
}
