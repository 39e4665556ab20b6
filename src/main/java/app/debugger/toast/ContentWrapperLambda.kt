/*
 * Wraps CaptureScreen for the given capture state in a composable lambda.
 */
package app.debugger.toast

import androidx.compose.runtime.Composable

private inline fun ContentWrapperLambda(
    captureState: CaptureFlowState,
): @Composable () -> Unit = { CaptureScreen(captureState) }
