/*
 * Maps a stored color string to AvatarColors' list of Compose colors. Null or empty input, or
 * input starting with anything other than '#' or a letter, returns the defaults. An unmatched hex
 * or name falls back to CREST_BLUE rather than the defaults.
 */
package app.android.cloaked.datasource.network.models

import app.android.cloaked.features.design.themes.AvatarColors
import app.android.cloaked.utils.constants.AvatarColor
import androidx.compose.ui.graphics.Color

fun String?.parseColorPairs(): List<Color> {
    if (this.isNullOrEmpty()) {
        return AvatarColors.defaultColors
    }

    val firstChar = this.first()

    // The hex match compares the whole string exactly, letter case included, unlike the name match
    // below.
    if (firstChar == '#') {
        // Find by hex value
        val avatarColor = AvatarColor.values()
            .find { it.hex == this } ?: AvatarColor.CREST_BLUE

        return AvatarColors.getColorsFor(avatarColor)
    }

    if (firstChar.isLetter()) {
        // Find by name (ignore case)
        val avatarColor = AvatarColor.values()
            .find { it.name.lowercase() == this.lowercase() } ?: AvatarColor.CREST_BLUE

        return AvatarColors.getColorsFor(avatarColor)
    }

    return AvatarColors.defaultColors
}
