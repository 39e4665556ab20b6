/*
 * Wraps screenContent for the given capture state in a composable lambda.
 */
package app.debugger.toast

import androidx.compose.runtime.Composable

private inline fun ScreenContentLambda(
    captureState: CaptureFlowState,
): @Composable () -> Unit = {
    screenContent(captureState)
}
