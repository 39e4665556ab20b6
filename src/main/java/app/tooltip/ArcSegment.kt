/*
 * Builds the circular arc that rounds one polygon corner. The two edges meeting at the corner
 * become unit vectors, and the arc centre is placed on their bisector. The start and end angles
 * are measured from that centre to the two points where the arc touches the edges. The result is a
 * plain value of centre, angles and radius.
 */
package app.tooltip

import android.graphics.PointF
import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.sin
import kotlin.math.tan

/**
 * A circular arc around [center] from [startAngle] to [endAngle] (radians).
 */
class ArcSegment(
    val center: PointF,
    val startAngle: Float,
    val endAngle: Float,
    val radius: Float,
) {
    companion object {
        /**
         * The arc of [radius] that rounds [corner], touching the line to [from] and the line to
         * [to]. It runs from the [to] side to the [from] side, or the other way when [reverse]
         * is set. Without [isRounding] the corner stays sharp (a zero radius arc at the corner).
         */
        fun corner(
            from: PointF,
            corner: PointF,
            to: PointF,
            radius: Float,
            isRounding: Boolean = true,
            reverse: Boolean = false,
        ): ArcSegment {
            // With r at 0 the centre and both touch points fall on the corner itself, so the
            // corner stays sharp and both angles come out as 0.
            val r = if (isRounding) radius else 0f
            val fromLength = hypot(from.x - corner.x, from.y - corner.y)
            val toLength = hypot(to.x - corner.x, to.y - corner.y)
            // Unit vectors along each edge, pointing away from the corner; from and to must differ
            // from corner or the division leaves NaN.
            val ux = (from.x - corner.x) / fromLength
            val uy = (from.y - corner.y) / fromLength
            val vx = (to.x - corner.x) / toLength
            val vy = (to.y - corner.y) / toLength
            // The angle between the two edges at the corner
            val theta = acos((ux * vx + uy * vy).coerceIn(-1f, 1f))
            // The centre lies on the bisector, r / sin(theta / 2) away from the corner; the arc
            // touches each edge r / tan(theta / 2) away from it.
            val bisectorLength = hypot(ux + vx, uy + vy)
            // For a right-angle corner theta is pi/2, so with r = 10 the centre is 10 / sin(pi/4)
            // ≈ 14.14 from the corner and each touch point 10 / tan(pi/4) = 10 along its edge. The
            // r check also keeps 0 / 0 out when theta is 0.
            val centerDistance = if (r == 0f) 0f else r / sin(theta / 2)
            val tangentDistance = if (r == 0f) 0f else r / tan(theta / 2)
            val center = PointF(
                corner.x + (ux + vx) / bisectorLength * centerDistance,
                corner.y + (uy + vy) / bisectorLength * centerDistance,
            )
            // Angle, seen from the centre, of the touch point on the edge toward from; toAngle
            // below does the same for the edge toward to.
            val fromAngle = atan2(
                corner.y + uy * tangentDistance - center.y,
                corner.x + ux * tangentDistance - center.x,
            )
            val toAngle = atan2(
                corner.y + vy * tangentDistance - center.y,
                corner.x + vx * tangentDistance - center.x,
            )
            // The default runs from the to-side touch point to the from-side one; reverse swaps
            // start and end.
            return if (reverse) {
                ArcSegment(center, fromAngle, toAngle, r)
            } else {
                ArcSegment(center, toAngle, fromAngle, r)
            }
        }
    }
}
