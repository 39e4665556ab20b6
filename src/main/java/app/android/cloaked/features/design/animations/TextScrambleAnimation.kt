/*
 * Reveals a string with an entrance animation. A Boolean transition goes from hidden to visible
 * when a text first appears or changes, and it drives three values over 325 ms with the same cubic
 * easing: letter spacing from 2 sp to the style's own spacing, opacity from 0 to 1, and progress
 * from 0.25 to 1. The progress sets how many leading real characters show, followed by scrambled
 * ones. The finish callback runs once the transition settles as visible.
 */
package app.android.cloaked.features.design.animations

import app.android.cloaked.features.design.themes.cloakedTheme
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt

@Composable
fun TextScrambleAnimation(
    finalText: String,
    textStyle: TextStyle,
    modifier: Modifier = Modifier,
    onFinished: () -> Unit = {},
    color: Color = Color.Unspecified,
) {
    val density = LocalDensity.current
    val callback by rememberUpdatedState(onFinished)
    // Keyed on finalText so a new text starts hidden again and replays the animation; the effect
    // below flips it to true after composition, giving the transition a change to animate.
    var visible by remember(finalText) { mutableStateOf(false) }

    LaunchedEffect(finalText) { visible = true }

    val transition = updateTransition(visible, label = "TextScramble")

    val startSpacingDp = remember(textStyle) {
        with(density) { textStyle.letterSpacing.toDp() }
    }
    // Spacing used while hidden, which is where the animation starts; the visible state uses the
    // style's own spacing.
    val endSpacingDp = remember(textStyle) {
        with(density) { 2.sp.toDp() }
    }

    val easing = CubicBezierEasing(0.33f, 0f, 0.67f, 1f)
    val transitionSpec: @Composable Transition.Segment<Boolean>.() -> FiniteAnimationSpec<Float> = {
        tween(325, easing = easing)
    }

    val letterSpacingDp = transition.animateDp(
        transitionSpec = {
            tween(325, easing = easing)
        },
    ) { vis -> if (vis) startSpacingDp else endSpacingDp }

    // Converts the animated Dp back to sp on each read so it can be copied into the TextStyle.
    val letterSpacing = remember { derivedStateOf { with(density) { letterSpacingDp.value.toSp() } } }

    val opacity = transition.animateFloat(
        transitionSpec = transitionSpec,
    ) { vis -> if (vis) 1f else 0f }
    // Starts at 0.25, not 0, so the first frame already has a nonzero progress and length.
    val progress = transition.animateFloat(
        transitionSpec = transitionSpec,
    ) { vis -> if (vis) 1f else 0.25f }

    val scrambling = remember(finalText) { AnimateTextScrambling(finalText) }
    val textToShow = remember(scrambling) {
        derivedStateOf {
            val currentProgress = progress.value
            val text = scrambling.text
            if (text.isEmpty()) {
                ""
            } else {
                // The leading part shows the real text, the rest is scrambled; texts of 8 or more
                // characters grow from 8 characters to their full length with the progress.
                val int = (currentProgress / scrambling.charDelay).roundToInt()
                // Real characters up to round(progress / charDelay), taken from the text held by
                // scrambling.
                val first = text.slice(IntRange(0, int - 1))
                // For example, an 18-character text at progress 0.5 shows round(10 × 0.5) + 8 = 13
                // characters, while shorter texts always show their full length.
                val length = if (text.length < 8) text.length else ((text.length - 8) * currentProgress).roundToInt() + 8
                val second = scrambling.scrambledText.slice(int until length)
                (first + second).slice(0 until length)
            }
        }
    }
    // Holds the state objects rather than their values, so reading .value in Text below makes it
    // recompose on every animation frame.
    val data = remember(transition, textToShow) {
        TextScrambleAnimationData(
            letterSpacing = letterSpacing,
            opacity = opacity,
            textToShow = textToShow,
        )
    }
    // Both states are equal before the animation starts and after it ends, and the effect restarts
    // each time this flag changes.
    val isFinished = transition.currentState == transition.targetState
    LaunchedEffect(isFinished) {
        // Only the settled visible state counts, so the initial hidden equality does not fire the
        // callback; rememberUpdatedState makes this call the latest onFinished.
        if (transition.currentState && transition.targetState) {
            callback()
        }
    }

    Text(
        text = data.textToShow.value,
        modifier = modifier
            .alpha(
                alpha = data.opacity.value,
            ),
        color = color,
        style = textStyle.copy(
            letterSpacing = data.letterSpacing.value,
        )
    )
}

/**
 * Shows the animation inside the app theme with a sample string.
 */
@Preview
@Composable
private fun TextScrambleAnimationPreview() {
    cloakedTheme {
        TextScrambleAnimation(
            finalText = "Scrambled text",
            textStyle = TextStyle.Default,
        )
    }
}
