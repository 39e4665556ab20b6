/*
 * Builds a draw callback that scales the capture's layout to fit the given constraints and draws
 * it in the style color.
 */
package app.debugger.toast

import androidx.compose.ui.graphics.drawscope.DrawScope

@Suppress("NOTHING_TO_INLINE")
private inline fun CanvasScaleDrawer(
    capture: FeedbackCapture,
    constraints: ConstraintsScope,
    style: OverlayStyle,
): (DrawScope) -> Unit = { drawScope: DrawScope ->
    val scale =
        if (capture.layout.width > capture.layout.height) {
            // Wider layouts fit by width: for example, a maxWidth of 800 over a width of 400 gives
            // a scale of 2.
            constraints.maxWidth / capture.layout.width
        } else {
            // Taller or square layouts fit by height instead.
            constraints.maxHeight / capture.layout.height
        }
    drawScope.drawCapture(
        capture.layout,
        scale,
        style.color.copy(alpha = 0.1f),
        style.color
    )
}
