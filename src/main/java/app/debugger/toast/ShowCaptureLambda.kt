/*
 * Wraps CaptureFlow in a composable lambda, passing the display name state itself rather than its
 * value so reads inside the flow stay current.
 */
package app.debugger.toast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Suppress("NOTHING_TO_INLINE")
private inline fun ShowCaptureLambda(
    captureState: CaptureFlowState,
    capture: FeedbackCapture,
    displayNameState: MutableState<String>,
): @Composable () -> Unit = {
    CaptureFlow(
        captureState,
        capture,
        displayNameState
    )
}
