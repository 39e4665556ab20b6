/*
 * A ripple theme with an unspecified colour and zero alpha for all four states, so ripples draw
 * nothing. The suppression lets the deprecated RippleTheme API compile.
 */
@file:Suppress("DEPRECATION_ERROR")

package app.android.cloaked.features.design.themes

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object ClearRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor(): Color = Color.Unspecified

    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleAlpha(0f, 0f, 0f, 0f)
}
