/*
 * Wraps a capture and its style into a composable lambda that receives the layout's
 * ConstraintsScope.
 */
package app.debugger.toast

import androidx.compose.runtime.Composable

@Suppress("NOTHING_TO_INLINE")
private inline fun BoxConstraintsLambda(
    capture: FeedbackCapture,
    style: OverlayStyle,
): @Composable (ConstraintsScope) -> Unit = { constraints ->
    // Always fails once composed.
    capture.javaClass
    throw NullPointerException()
}
