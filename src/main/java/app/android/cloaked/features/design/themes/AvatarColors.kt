/*
 * Maps each AvatarColor to a two-colour list. Any value missing from the map falls back to the
 * crest blue list.
 */
package app.android.cloaked.features.design.themes

import androidx.compose.ui.graphics.Color
import app.android.cloaked.utils.constants.AvatarColor

object AvatarColors {
    /**
     * Object properties initialise top to bottom, so these lists must stay above defaultColors and
     * the map that read them.
     */
    private val spiritRoseColors = listOf(Color(0xFFE75D72), Color(0xFFED0061))
    private val crestBlueColors = listOf(Color(0xFF0094C6), Color(0xFF3673AE))
    private val arcticLimeColors = listOf(Color(0xFFE0FF4F), Color(0xFFDBDF00))
    private val violetReflectionColors = listOf(Color(0xFF9C95DC), Color(0xFF8D4FBD))
    private val caribbeanGreenColors = listOf(Color(0xFF00C49A), Color(0xFF2AC1AF))
    private val foamBlueColors = listOf(Color(0xFF5ADBFF), Color(0xFF2AB5DC))

    /**
     * This is the crest blue list itself, so CREST_BLUE in the map and the fallback share one
     * instance.
     */
    val defaultColors = crestBlueColors

    val colorsByAvatar: Map<AvatarColor, List<Color>> = mapOf(
        AvatarColor.SPIRIT_ROSE to spiritRoseColors,
        AvatarColor.CREST_BLUE to defaultColors,
        AvatarColor.ARCTIC_LIME to arcticLimeColors,
        AvatarColor.VIOLET_REFLECTION to violetReflectionColors,
        AvatarColor.CARIBBEAN_GREEN to caribbeanGreenColors,
        AvatarColor.FOAM_BLUE to foamBlueColors
    )

    fun getColorsFor(color: AvatarColor): List<Color> {
        // The fallback covers any enum value with no entry, so every call returns one of the
        // two-colour lists.
        return colorsByAvatar[color] ?: defaultColors
    }
}
