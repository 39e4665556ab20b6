// Stands for com.ortiz.touchview.TouchImageView of the TouchImageView library (not served): an
// ImageView that shows its image fitted to the view and zooms it with a pinch (1x to 4x, around the
// fingers) and pans it with a drag while zoomed; a double tap goes back to the fitted image.
package com.ortiz.touchview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView

@SuppressLint("AppCompatCustomView", "ClickableViewAccessibility")
open class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ImageView(context, attrs) {

    private val zoomMatrix = Matrix()
    private var zoom = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val newZoom = (zoom * detector.scaleFactor).coerceIn(MIN_ZOOM, MAX_ZOOM)
            val factor = newZoom / zoom
            zoom = newZoom
            zoomMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            applyZoom()
            return true
        }
    })

    /**
     * Only drags, pinches and double taps are handled. Unlike the library, a fling does not keep
     * the image moving. A double tap here always returns to the fitted image, whereas the library
     * zooms in from the fitted size and resets only when already zoomed.
     */
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (zoom <= MIN_ZOOM) return false
            zoomMatrix.postTranslate(-distanceX, -distanceY)
            applyZoom()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            resetZoom()
            return true
        }
    })

    val currentZoom: Float get() = zoom

    fun resetZoom() {
        zoom = MIN_ZOOM
        zoomMatrix.reset()
        scaleType = ScaleType.FIT_CENTER
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }

    private fun applyZoom() {
        val drawable = drawable ?: return
        if (zoom <= MIN_ZOOM) {
            resetZoom()
            return
        }
        // The zoom is applied on top of the fitted image, kept so that no empty edge shows where
        // the zoomed image is larger than the view.
        val fit = Matrix().apply {
            setRectToRect(
                RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat()),
                RectF(0f, 0f, width.toFloat(), height.toFloat()),
                Matrix.ScaleToFit.CENTER,
            )
        }
        val total = Matrix(fit).apply { postConcat(zoomMatrix) }
        val bounds = RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        total.mapRect(bounds)
        val dx = edgeCorrection(bounds.left, bounds.right, width.toFloat())
        val dy = edgeCorrection(bounds.top, bounds.bottom, height.toFloat())
        zoomMatrix.postTranslate(dx, dy)
        total.postTranslate(dx, dy)
        scaleType = ScaleType.MATRIX
        imageMatrix = total
    }

    private fun edgeCorrection(start: Float, end: Float, viewSize: Float): Float = when {
        end - start <= viewSize -> (viewSize - (end - start)) / 2f - start
        start > 0f -> -start
        end < viewSize -> viewSize - end
        else -> 0f
    }

    private companion object {
        const val MIN_ZOOM = 1f
        const val MAX_ZOOM = 4f
    }
}
