/*
 * Draws a circular progress ring with a full track circle and a clockwise arc over it that starts
 * at twelve o'clock. The arc's sweep grows linearly with progress. The stroke is inset by half its
 * width so that it stays inside the canvas. The current progress is also exposed through progress
 * semantics for accessibility.
 */
package app.android.cloaked.utils.ui.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.progressSemantics
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.platform.LocalDensity

@Composable
fun TwoToneCircularProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    indicatorColor: Color,
    trackColor: Color,
    strokeWidth: Dp,
    strokeCap: StrokeCap = StrokeCap.Butt,
) {
    // Density converts the Dp stroke width to pixels for the Stroke style.
    val density = LocalDensity.current
    val stroke = with(density) {
        Stroke(
            width = strokeWidth.toPx(),
            cap = strokeCap,
        )
    }
    Canvas(
        modifier = modifier.progressSemantics(progress),
    ) {
        // Progress is not clamped here; for example, 0.5 gives a 180° sweep and 0.9 gives 324°.
        val endAngle = progress * 360f
        // A stroke is centred on its path, so the path is inset by half the width; a 9 dp stroke
        // gives a 4.5 dp inset.
        val offset = stroke.width / 2f
        // Uses the shorter side, so the ring is always circular; a 90 dp canvas with a 9 dp stroke
        // gives an 81 dp arc box anchored at the top-left inset.
        val arcDimen = size.minDimension - 2 * offset
        // Full circle track
        drawArc(
            color = trackColor,
            startAngle = 270f,
            sweepAngle = 360f,
            useCenter = false,
            topLeft = Offset(
                offset,
                offset,
            ),
            size = Size(
                arcDimen,
                arcDimen,
            ),
            style = stroke,
        )
        // Rotating by −90° and starting at 360° lands the arc start at 270°, the top, where the
        // track also starts.
        rotate(degrees = -90f) {
            drawArc(
                color = indicatorColor,
                startAngle = 270f + 90,
                sweepAngle = endAngle,
                useCenter = false,
                topLeft = Offset(
                    offset,
                    offset,
                ),
                size = Size(
                    arcDimen,
                    arcDimen,
                ),
                style = stroke,
            )
        }
    }
}
