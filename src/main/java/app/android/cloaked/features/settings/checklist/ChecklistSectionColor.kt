/*
 * Pairs each checklist section colour with a progress colour and a header gradient, and derives a
 * faded version of that gradient.
 */
package app.android.cloaked.features.settings.checklist

import androidx.compose.ui.graphics.Color
import app.android.cloaked.features.design.themes.Colors

/**
 * Colour of a checklist section, by its position: the first section is purple, the second blue,
 * every later one green. The progress bar fills with progressColor; headers draw the gradient.
 */
enum class ChecklistSectionColor(
    val progressColor: Color,
    private val gradient: List<Color>,
) {
    Purple(Colors.Checklist.checklistGrey, Colors.Checklist.checklistStartColors),
    Blue(Colors.Checklist.checklistNavy, Colors.Checklist.checklistActiveColors),
    Green(Colors.Checklist.checklistGreen, Colors.Checklist.checklistDoneColors);

    /**
     * Returns the stored list itself. backgroundTransparent builds a new list on each call and
     * sets every colour's alpha to 0.2 rather than scaling it.
     */
    fun colors(): List<Color> = gradient

    /**
     * The same gradient, see-through, for the section cards on the checklist overview.
     */
    fun backgroundTransparent(): List<Color> = gradient.map { it.copy(alpha = 0.2f) }
}
