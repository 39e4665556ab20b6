/*
 * Paints spanned text with a Compose ShaderBrush at a fixed alpha. setColor stores a Size in
 * snapshot state, the shader is derived from that state, and updateDrawState applies the alpha and
 * then the shader on each draw.
 */
package textstyle

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush

class BrushTextSpan(val brush: ShaderBrush, val alpha: Float) : CharacterStyle(), UpdateAppearance {
    private val colorState = mutableStateOf(Size.Unspecified, structuralEqualityPolicy())
    /**
     * There is no shader until setColor gets a specified, non-empty size. Both the initial
     * Unspecified and a size such as Size(0f, 20f) give null, which clears the paint's shader.
     */
    private val shader = derivedStateOf {
        val c = colorState.value
        when {
            c != Size.Unspecified && !c.isEmpty() -> brush.createShader(c)
            else -> null
        }
    }

    fun setColor(c: Size) {
        colorState.value = c
    }

    override fun updateDrawState(tp: TextPaint) {
        tp.applyAlpha(alpha)
        tp.shader = shader.value
    }
}
