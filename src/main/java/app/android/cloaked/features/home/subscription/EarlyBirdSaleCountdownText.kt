package app.android.cloaked.features.home.subscription

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import app.android.cloaked.common.formatEpochMillis
import app.android.cloaked.features.design.components.CountdownTimerState
import app.android.cloaked.features.design.themes.Colors
import java.time.LocalDateTime
import timber.log.Timber

/**
 * Displays a countdown timer with a gradient highlight for the remaining time portion.
 *
 * @param state The current countdown timer state containing the remaining time
 * @param textStyle The text style to be applied to the entire string
 * @param formatString The format string with a placeholder for the remaining time.
 *                     Example: "Ends in %s" where %s will be replaced with the remaining time
 * @param modifier Modifier for the composable
 */
@Composable
fun EarlyBirdSaleCountdownText(
    state: CountdownTimerState,
    textStyle: TextStyle,
    formatString: String,
    modifier: Modifier = Modifier,
) {
    // Create a gradient brush
    val gradientBrush = remember {
        // Stops at 0.20 of the span; past that point the gradient stays at the end colour. Start
        // and end at infinite offsets run it diagonally across whatever bounds the text gets.
        val brush =
            Brush.linearGradient(
                0.00f to Colors.Craydient.craydientStart,
                0.10f to Colors.Craydient.craydientMiddle,
                0.20f to Colors.Craydient.craydientEnd,
                start = Offset(Float.POSITIVE_INFINITY, 0f),
                end = Offset(0f, Float.POSITIVE_INFINITY),
            )
        brush
    }
    // Reading the state value here makes this composable recompose on every tick.
    val remainingTimeLabel = state.remainingTime

    Timber.d("debugging - formatString: $formatString, remainingTimeLabel: $remainingTimeLabel")

    val fullText = String.format(formatString, remainingTimeLabel)
    // Finds the first occurrence, so if the label also appears earlier in the format text (say "1"
    // in "Ends in 1 day, %s"), the highlight lands on that earlier match.
    val startIndex = fullText.indexOf(remainingTimeLabel)
    // An empty label gives a zero-length range, so no characters get the gradient.
    val endIndex = if (remainingTimeLabel.isNotEmpty()) startIndex + remainingTimeLabel.length else startIndex

    // Create an annotated string builder
    val annotatedString =
        buildAnnotatedString {
            append(fullText)
            addStyle(
                style = SpanStyle(brush = gradientBrush, alpha = 0.85f),
                start = startIndex,
                end = endIndex,
            )
        }

    Text(
        text = annotatedString,
        modifier = modifier,
        style = textStyle,
    )
}

@Composable
fun rememberEarlyBirdSaleCountdownState(endTime: LocalDateTime): CountdownTimerState {
    // Keyed on endTime, so a new end time creates a fresh timer state and the same one is reused
    // otherwise.
    return remember(endTime) {
        CountdownTimerState(
            countDownTo = endTime,
            formatRemainingTime = { totalMillis: Long ->
                val hours = totalMillis / 1000 / 60 / 60

                when {
                    // Hours are built by hand because an "HH" pattern would wrap at 24. For
                    // example, 3,725,000 ms gives "1:02:05".
                    hours > 0 -> "$hours:${formatEpochMillis(totalMillis, "mm:ss")}"
                    // Under an hour with at least one minute, e.g. 125,000 ms gives "2:05"; below
                    // a minute only the bare seconds are shown.
                    totalMillis / 1000 / 60 > 0 -> formatEpochMillis(totalMillis, "m:ss")
                    else -> (totalMillis / 1000 % 60).toString()
                }
            },
        )
    }
}
