package app.tooltip

import android.annotation.SuppressLint
import android.graphics.PointF
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Path
import app.tooltip.TooltipPointer.HorizontalPointer
import app.tooltip.TooltipPointer.TopPointer
import app.tooltip.TooltipPointer.VerticalPointer
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Utility object for painting tooltip pointers.
 *
 * This object provides functions to draw different types of pointers based on the tooltip settings and alignment.
 * It supports both horizontal and vertical pointer alignments and can handle rounded corners for the pointer base.
 *
 * Note: All drawing calculations and translations of pixel values are done in pixels (Px)!
 */
internal object TooltipPainter {

    /**
     * Draws a start pointer into the provided path.
     *
     * @param drawScope The path to draw into.
     * @param settings The settings for the tooltip, including pointer properties.
     * @param cutOffPosition The target of the animated Y coordinate offset for the pointer.
     * @param startPointerLength The X coordinate offset for the pointer.
     * @param animSpec The animation spec for the pointer offset.
     */
    @SuppressLint("ComposableNaming")
    @Composable
    fun drawStartPointer(
        drawScope: Path,
        settings: TooltipSettings,
        cutOffPosition: Float,
        startPointerLength: Float,
        animSpec: AnimationSpec<Float>
    ) {
        // Radius passed to every corner built by ArcSegment.corner; it only takes effect at the base corners
        // when the matching isRounding flag is set.
        val radius: Float = settings.pointerCornerRadius
        // Only the pointer's offset along Y is animated; retargeting cutOffPosition animates from
        // the current value rather than jumping.
        val animatedPointerLength by animateFloatAsState(
            targetValue = cutOffPosition,
            animationSpec = animSpec
        )

        // Base of the pointer
        var baseStartPoint = PointF(0f, settings.pointerBaseWidth)
        // The pointer's far point follows the animated offset, shifted by half the base width so
        // it is measured from the base centre.
        val baseEndPoint = PointF(startPointerLength, animatedPointerLength + settings.pointerHalfBase)
        // Pointer
        val pointerStartPoint = PointF(0f, 0f)
        // Lies half a base width above the start point, on the opposite side from baseBelowPoint.
        val pointerBelowPoint = PointF(0f, pointerStartPoint.y - settings.pointerHalfBase)
        val baseBelowPoint = PointF(0f, baseStartPoint.y + settings.pointerHalfBase)

        // The order matters: ArcSegment.corner receives consecutive triples from this list, so the middle
        // element of each triple is a corner.
        val coordinates: ArrayList<PointF> = arrayListOf(
            baseBelowPoint, baseStartPoint, baseEndPoint, pointerStartPoint, pointerBelowPoint
        )

        val pointer: TooltipPointer = settings.tooltipPointerPosition
        if (pointer is VerticalPointer) {
            // Reversing swaps which base corner is built from coordinates[0..2] and which from
            // coordinates[2..4], mirroring the shape.
            coordinates.reverse()
        }
        // Decides which of the two base corners may be rounded; BOTTOM always allows both.
        val (drawBase1, drawBase2) = when (pointer.state.value.vertical) {
            VerticalAlignment.TOP -> when (pointer) {
                is TopPointer -> Pair(true, false)
                else -> Pair(false, true)
            }
            VerticalAlignment.BOTTOM -> {
                Pair(true, true)
            }
            VerticalAlignment.CENTER -> when (pointer) {
                is VerticalPointer -> Pair(false, true)
                else -> Pair(true, false)
            }
        }

        // A corner is rounded only if the alignment allows it and rounding is enabled in the
        // settings.
        val isRounding1 = drawBase1 && settings.isRoundingBase
        val isRounding2 = drawBase2 && settings.isRoundingBase
        val drawArc1 = ArcSegment.corner(coordinates[2], coordinates[1], coordinates[0], radius, isRounding = isRounding1)
        // The middle triple is the pointer tip; it is always drawn and uses the reversed
        // direction.
        val drawArc2 = ArcSegment.corner(coordinates[1], coordinates[2], coordinates[3], radius, reverse = true)
        val drawArc3 = ArcSegment.corner(coordinates[4], coordinates[3], coordinates[2], radius, isRounding = isRounding2)
        drawArcPath(drawScope, arrayListOf(drawArc1, drawArc2, drawArc3))
    }

    /**
     * Draws an end pointer into the provided path.
     *
     * @param drawScope The path to draw into.
     * @param settings The settings for the tooltip, including pointer properties.
     * @param cutOffPosition The target of the animated X coordinate offset for the pointer.
     * @param startPointerLength The Y coordinate offset for the pointer.
     * @param animSpec The animation spec for the pointer offset.
     */
    @SuppressLint("ComposableNaming")
    @Composable
    fun drawEndPointer(
        drawScope: Path,
        settings: TooltipSettings,
        cutOffPosition: Float,
        startPointerLength: Float,
        animSpec: AnimationSpec<Float>
    ) {
        // Mirror of drawStartPointer with X and Y swapped: the animated offset runs along X here.
        val radius: Float = settings.pointerCornerRadius
        val animatedPointerLength by animateFloatAsState(
            targetValue = cutOffPosition,
            animationSpec = animSpec
        )

        var baseEndPoint = PointF(settings.pointerBaseWidth, 0f)
        // Follows the animated offset, shifted by half the base width, at a depth of
        // startPointerLength.
        val baseStartPoint = PointF(animatedPointerLength + settings.pointerHalfBase, startPointerLength)

        // Pointer
        val pointerStartPoint = PointF(0f, 0f)
        val pointerBelowPoint = PointF(pointerStartPoint.x - settings.pointerHalfBase, 0f)
        val baseBelowPoint = PointF(baseEndPoint.x + settings.pointerHalfBase, 0f)

        // Order matters as in drawStartPointer: each consecutive triple passed to ArcSegment.corner has its
        // corner in the middle.
        val coordinates: ArrayList<PointF> = arrayListOf(
            pointerBelowPoint, pointerStartPoint, baseStartPoint, baseEndPoint, baseBelowPoint
        )

        val pointer: TooltipPointer = settings.tooltipPointerPosition
        // Reversing mirrors the shape by swapping the two base corners.
        if (pointer is HorizontalPointer) {
            coordinates.reverse()
        }
        // Same selection as drawStartPointer, driven by the horizontal alignment instead; RIGHT
        // allows both corners.
        val (drawBase1, drawBase2) = when (pointer.state.value.horizontal) {
            HorizontalAlignment.LEFT -> when (pointer) {
                is HorizontalPointer -> Pair(true, false)
                else -> Pair(false, true)
            }
            HorizontalAlignment.RIGHT -> {
                Pair(true, true)
            }
            HorizontalAlignment.CENTER -> when (pointer) {
                is HorizontalPointer -> Pair(false, true)
                else -> Pair(true, false)
            }
        }

        val isRounding1 = drawBase1 && settings.isRoundingBase
        val isRounding2 = drawBase2 && settings.isRoundingBase
        val drawArc1 = ArcSegment.corner(coordinates[2], coordinates[1], coordinates[0], radius, isRounding = isRounding1)
        val drawArc2 = ArcSegment.corner(coordinates[1], coordinates[2], coordinates[3], radius, reverse = true)
        val drawArc3 = ArcSegment.corner(coordinates[4], coordinates[3], coordinates[2], radius, isRounding = isRounding2)
        drawArcPath(drawScope, arrayListOf(drawArc1, drawArc2, drawArc3))
    }

    /**
     * Draws a path into the provided path using the given list of arc segments.
     *
     * @param path The path to draw into.
     * @param arcSegments The list of arc segments to draw.
     */
    fun drawArcPath(path: Path, arcSegments: ArrayList<ArcSegment>) {
        // The path is rebuilt from scratch each time, so anything drawn into it before is
        // discarded.
        path.reset()

        // Arcs are added in list order, and addArc joins each to the previous with a line, so the
        // list order defines the outline.
        arcSegments.forEach { arcSegment ->
            val center = arcSegment.center
            val startAngleOfArc: Float = arcSegment.startAngle

            // calculate start point of the arc
            val startX = center.x + cos(startAngleOfArc) * arcSegment.radius
            val startY = center.y + sin(startAngleOfArc) * arcSegment.radius
            // calculate end point of the arc
            val endAngleOfArc = arcSegment.endAngle
            val endX = center.x + cos(endAngleOfArc) * arcSegment.radius
            val endY = center.y + sin(endAngleOfArc) * arcSegment.radius

            // draw the arc
            val startAngle: Float = Math.toDegrees(startAngleOfArc.toDouble()).toFloat()
            // Uses atan2(y, x); for example, from 0 to PI/2 this gives +PI/2.
            val clockwise: Float = atan2(endY - center.y, endX - center.x) - atan2(startY - center.y, startX - center.x)
            // Arguments are swapped to atan2(x, y) and the operands reversed, giving the sweep
            // measured in the other rotational direction.
            val counterClockwise: Float = atan2(startX - center.x, startY - center.y) - atan2(endX - center.x, endY - center.y)
            // Use the clockwise sweep within [-PI, PI], otherwise wrap it around or fall back to the other direction
            val sweep: Number = if (clockwise.toDouble() in -PI..PI) {
                clockwise
            } else if (abs(clockwise - counterClockwise) <= 0.0001f) {
                // Near-equal differences are treated as the same turn beyond PI, so a full turn is
                // added instead of switching direction.
                clockwise.toDouble() + 2 * PI
            } else {
                counterClockwise
            }
            // Compose addArc expects degrees; startAngle is converted the same way.
            val sweepAngle: Float = Math.toDegrees(sweep.toDouble()).toFloat()

            // Bounding square of the circle with side 2 * radius around the centre.
            val centerOffset = Offset(center.x, center.y)
            path.addArc(
                Rect(
                    left = centerOffset.x - arcSegment.radius,
                    top = centerOffset.y - arcSegment.radius,
                    right = centerOffset.x + arcSegment.radius,
                    bottom = centerOffset.y + arcSegment.radius
                ),
                startAngle,
                sweepAngle
            )
        }
        // Closing joins the last arc back to the first, so the outline has no gap between the end
        // and the start.
        path.close()
    }

}
