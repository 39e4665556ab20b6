/*
 * Turns a SolidColor into a Long or ColorValue via ColorFactory.fromArgb, choosing alternate or
 * primary by flag; a null receiver gives null.
 */
package app.graphics.ext

import app.graphics.core.ColorFactory
import app.graphics.core.ColorValue
import app.graphics.model.SolidColor

fun SolidColor?.toNullableColor(useAlternate: Boolean): ColorValue? = this?.toLongColor(useAlternate)?.let {
    ColorValue(it)
}

fun SolidColor.toLongColor(useAlternate: Boolean): Long = ColorFactory.fromArgb(
    if (useAlternate) alternate else primary
)
