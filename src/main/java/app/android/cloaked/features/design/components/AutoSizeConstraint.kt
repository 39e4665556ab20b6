/*
 * Selects which dimension AutoSizeText shrinks text to fit, with an optional floor font size;
 * Unspecified means no floor.
 */
package app.android.cloaked.features.design.components

import androidx.compose.ui.unit.TextUnit

/**
 * @param min Min height/width in TextUnit
 */
sealed class AutoSizeConstraint(open val min: TextUnit) {
    data class Height(override val min: TextUnit = TextUnit.Unspecified) : AutoSizeConstraint(min)
    data class Width(override val min: TextUnit = TextUnit.Unspecified) : AutoSizeConstraint(min)
}
