/*
 * Bundles the letter spacing, opacity and displayed text states of one text scramble animation.
 */
package app.android.cloaked.features.design.animations

import androidx.compose.runtime.State
import androidx.compose.ui.unit.TextUnit

internal class TextScrambleAnimationData(
    val letterSpacing: State<TextUnit>,
    opacity: State<Float>,
    val textToShow: State<String>
) {
    val opacity: State<Float> = opacity
}
