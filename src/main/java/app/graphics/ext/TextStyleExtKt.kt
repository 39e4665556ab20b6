/*
 * Overlays a ComponentStyle onto a Compose TextStyle, keeping each receiver value wherever the
 * style gives null.
 */
package app.graphics.ext

import W4.ComponentStyle

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/**
 * Must be composable because the color depends on isSystemInDarkTheme().
 */
@Composable
fun TextStyle.resolveTextStyle(
    style: ComponentStyle
): TextStyle {
    return copy(
        fontSize = style.fontSize?.sp ?: fontSize,
        fontWeight = style.fontWeight() ?: fontWeight,
        fontFamily = style.fontFamily() ?: fontFamily,
        letterSpacing = style.letterSpacing?.sp ?: letterSpacing,
        lineHeight = style.lineHeight?.sp ?: lineHeight,
        textAlign = style.textDecoration() ?: textAlign,
        color = style.fontFamilyRef.getColor(isSystemInDarkTheme()) ?: color
    )
}
