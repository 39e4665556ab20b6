/*
 * Turns a 0..1 opacity into the 0..255 alpha TextPaint takes; 0.5 gives 127.5, rounded to 128.
 */
package textstyle

import android.text.TextPaint
import kotlin.math.roundToInt

/**
 * Sets the paint's alpha from a 0..1 fraction; NaN leaves it unchanged.
 */
internal fun TextPaint.applyAlpha(alpha: Float) {
    if (!alpha.isNaN()) {
        setAlpha((alpha.coerceIn(0f, 1f) * 255).roundToInt())
    }
}
