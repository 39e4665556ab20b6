package textstyle

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import state.StateEqualityPolicies
import state.derivedStateOf
import state.mutableStateOf
import units.Color
import graphics.Brush
import paint.applyAlpha

class BrushTextSpan(val brush: Brush, val alpha: Float) : CharacterStyle(), UpdateAppearance {
    /**
     * Starts Unspecified, so no shader exists until setColor is called.
     */
    private val colorState = mutableStateOf(Color.Unspecified, StateEqualityPolicies)
    /**
     * Recomputed only when the color changes; unspecified or empty colors give no shader.
     */
    private val shader = derivedStateOf {
        val c = colorState.value
        when {
            c != Color.Unspecified && !c.isEmpty() -> brush.createShader(c.backingColor)
            else -> null
        }
    }

    fun setColor(c: ULong) {
        colorState.value = Color(c)
    }

    override fun updateDrawState(tp: TextPaint) {
        // Alpha is applied on every draw, before the shader is set.
        tp.applyAlpha(alpha)
        tp.shader = shader.value
    }
}
