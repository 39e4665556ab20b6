/*
 * Draws a drop shadow for any path and serves as a DrawScope function; dp values become pixels on
 * each draw, and the shadow comes from the platform paint's shadow layer.
 */
package app.graphics.ext

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp

internal class ShadowDrawLambda(
    private val color: Color,
    private val blurRadius: Dp,
    private val offsetX: Dp,
    private val offsetY: Dp,
    private val path: Path,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) = with(drawScope) {
        val shadowColor = color.toArgb()
        val transparentColor = color.copy(alpha = 0f).toArgb()

        val frameworkPaint = Paint()

        // A transparent fill keeps the path itself invisible, so only its shadow is painted.
        frameworkPaint.asFrameworkPaint().color = transparentColor
        frameworkPaint.asFrameworkPaint().setShadowLayer(
            blurRadius.toPx(),
            offsetX.toPx(),
            offsetY.toPx(),
            shadowColor,
        )

        // Draw the shadow using the Path and the configured native paint
        drawContext.canvas.drawPath(
            path = path,
            paint = frameworkPaint,
        )
    }
}
