/*
 * Builds an X centered in the drawing scope, where each diagonal spans insetDp, converted to
 * pixels, on both axes, clamped to the scope bounds.
 */
package app.graphics.ext

import app.graphics.core.DrawPath
import app.graphics.core.Paths
import app.graphics.draw.DrawingScope
import app.graphics.geometry.PointValue
import app.graphics.geometry.Rects
import app.graphics.geometry.SizeValues

// Builds two crossing diagonal lines, inset by half of the remaining space on each axis.
fun DrawingScope.createInsetRectPath(insetDp: Float): DrawPath {
    val path = Paths.create()
    val insetPx = toPixels(insetDp)
    val size = size()
    val bounds = Rects.fromOriginAndSize(PointValue.ORIGIN, size)
    // Example: size 100 by 60 with insetPx 20 gives halfWidth 40 and halfHeight 20, so the lines
    // run (40,20)-(60,40) and (40,40)-(60,20); insetPx 0 shrinks both lines to the center point.
    val halfWidth = maxOf(SizeValues.width(size()) - insetPx, 0.0F) / 2
    val halfHeight = maxOf(SizeValues.height(size()) - insetPx, 0.0F) / 2
    val left = 0f + halfWidth
    val top = 0f + halfHeight
    val right = bounds.right - halfWidth
    val bottom = bounds.bottom - halfHeight

    path.moveTo(left, top)
    path.lineTo(right, bottom)
    path.moveTo(left, bottom)
    path.lineTo(right, top)
    return path
}
