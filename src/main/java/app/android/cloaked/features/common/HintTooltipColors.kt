/*
 * Pairs the background and foreground colours used for a hint tooltip.
 */
package app.android.cloaked.features.common

import androidx.compose.ui.graphics.Color

data class HintTooltipColors(
    val containerColor: Color,
    val contentColor: Color
)
