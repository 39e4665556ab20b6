/*
 * Copies a Compose DrawStyle onto the TextPaint of the spanned text when Android draws it. Fill
 * switches the paint to fill mode. Stroke switches it to stroke mode and copies width, miter,
 * join, cap and path effect, turning each Compose value into its Paint counterpart. Any other
 * DrawStyle kind leaves the paint as it is.
 */
package textstyle

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

class DrawStyleSpan(val style: DrawStyle) : CharacterStyle(), UpdateAppearance {
    /**
     * The paint parameter is nullable here, so a null paint is skipped instead of being
     * dereferenced.
     */
    override fun updateDrawState(tp: TextPaint?) {
        when (tp) {
            null -> {}
            else -> {
                val s = style
                when (s) {
                    Fill -> tp.style = Paint.Style.FILL
                    is Stroke -> {
                        tp.style = Paint.Style.STROKE
                        tp.strokeWidth = s.width
                        tp.strokeMiter = s.miter
                        // Any join other than Miter, Round or Bevel falls back to MITER, which is
                        // Paint's default join.
                        tp.strokeJoin = when {
                            s.join == StrokeJoin.Miter -> Paint.Join.MITER
                            s.join == StrokeJoin.Round -> Paint.Join.ROUND
                            s.join == StrokeJoin.Bevel -> Paint.Join.BEVEL
                            else -> Paint.Join.MITER
                        }
                        // Likewise, any cap other than Butt, Round or Square falls back to BUTT,
                        // which is Paint's default cap.
                        tp.strokeCap = when {
                            s.cap == StrokeCap.Butt -> Paint.Cap.BUTT
                            s.cap == StrokeCap.Round -> Paint.Cap.ROUND
                            s.cap == StrokeCap.Square -> Paint.Cap.SQUARE
                            else -> Paint.Cap.BUTT
                        }
                        when (val e = s.pathEffect) {
                            null -> {}
                            else -> {
                                // only the type is checked here; the native path effect is applied below
                                val e1 = e.asAndroidPathEffect()
                            }
                        }
                        // Cleared when no path effect is set, so stroked text never keeps an earlier one.
                        tp.pathEffect = s.pathEffect?.asAndroidPathEffect()
                    }
                }
            }
        }
    }
}
