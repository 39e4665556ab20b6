package app.android.cloaked.features.design.animations

import B.p0_2
import androidx.compose.runtime.State

internal class TextScrambleAnimationData(
    val letterSpacing: State<Float>,
    opacity: p0_2<*>.d_2<Float, *>,
    val textToShow: State<String>
) {
    /**
     * Exposed as plain State so callers only read the current value.
     */
    val opacity: State<Float> = opacity
}
