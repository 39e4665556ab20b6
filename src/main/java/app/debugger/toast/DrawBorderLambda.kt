/*
 * Builds a draw callback that strokes an inset rectangle border in the style's border color.
 */
package app.debugger.toast

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.graphics.ext.createInsetRectPath

@Suppress("NOTHING_TO_INLINE")
private inline fun DrawBorderLambda(style: OverlayStyle): (DrawScope) -> Unit = { drawScope: DrawScope ->
    drawScope.drawPath(
        path = drawScope.createInsetRectPath(16),
        color = style.borderColor,
        style = Stroke(width = with(drawScope) { 1.5.dp.toPx() })
    )
}
