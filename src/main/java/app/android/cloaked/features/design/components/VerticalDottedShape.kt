/*
 * A shape that lays out one vertical column of round dots, centred horizontally, as a single
 * generic path outline. The dot count comes from the height divided by the dot-plus-gap period.
 */
package app.android.cloaked.features.design.components

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.roundToInt

data class VerticalDottedShape(
    val dotSize: Dp,
    val dotDistance: Dp
) : Shape {

    init {
        // With dotSize zero, a zero gap would make the period zero and the count below a division
        // by zero.
        require(dotDistance > 0.dp) { "Dot distance must be greater than 0 dp" }
    }

    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val path = Path()
        with(density) {
            val spacing = dotDistance.toPx()
            val dotSizePx = dotSize.toPx()
            // Example with 100 px of height, 8 px gaps and 2 px dots: the period is 10, giving 10
            // dots; a height of 90 gives 9.
            val totalDots = (size.height / (spacing + dotSizePx)).roundToInt()
            // max pins a dot that is wider than the shape at the left edge instead of letting it
            // start at a negative x.
            val left = max(0f, size.width / 2f - dotSizePx / 2f)
            // An even count is pushed down half a period. With 10 dots the tops run 5, 15 … 95;
            // with 9 dots the first top is 0 and the last is 80.
            val yOffset = if (totalDots % 2 == 0) (spacing + dotSizePx) / 2f else 0f
            repeat(totalDots) { index ->
                val topLeft = yOffset + index * (spacing + dotSizePx)
                path.addOval(
                    Rect(
                        left = left,
                        top = topLeft,
                        right = left + dotSizePx,
                        bottom = topLeft + dotSizePx
                    )
                )
            }
        }
        return Outline.Generic(path)
    }
}
