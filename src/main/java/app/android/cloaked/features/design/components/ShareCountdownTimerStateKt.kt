/*
 * Counts down to state.countDownTo with Android's CountDownTimer. Once a second it recomputes the
 * days, hours and minutes left and reports them, and it signals when the timer finishes.
 * CountdownTimer keeps the remaining time in remembered state keyed on the end time. It rebuilds
 * the timer whenever that end time changes, and remainingTimeUntil splits the gap from the current
 * clock.
 */
package app.android.cloaked.features.design.components

import android.os.CountDownTimer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.android.cloaked.common.toEpochMillis
import java.time.LocalDateTime

@Composable
fun CountdownTimer(
    state: CountDownTimerStateUi,
    onCountDownTick: (RemainingTime) -> Unit,
    onTimerFinished: () -> Unit,
) {
    val countdownEnd = state.countDownTo
    // Keying on countdownEnd resets the stored value whenever a new target arrives.
    val remainingTime =
        remember(countdownEnd) { mutableStateOf(remainingTimeUntil(countdownEnd)) }

    DisposableEffect(countdownEnd) {
        val countdownStart = LocalDateTime.now()
        val countdownDuration =
            state.countDownTo.toEpochMillis() - countdownStart.toEpochMillis()

        val timer =
            object : CountDownTimer(countdownDuration, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    // Each tick reads the wall clock again instead of using millisUntilFinished.
                    val updatedRemainingTime =
                        remainingTimeUntil(state.countDownTo)
                    remainingTime.value = updatedRemainingTime
                    onCountDownTick(remainingTime.value)
                }

                override fun onFinish() {
                    onTimerFinished()
                }
            }

        // An end time at or before now leaves the timer unstarted, so onTimerFinished is never
        // called.
        if (countdownDuration > 0) {
            timer.start()
        }

        // Cleanup on unmount or dependency change
        onDispose {
            timer.cancel()
        }
    }
}

/**
 * Whole seconds split into days, hours and minutes; for example, 90061 seconds gives 1 day, 1 hour
 * and 1 minute, and the leftover second is dropped. For a past end time, truncating division
 * yields zero or negative parts.
 */
fun remainingTimeUntil(endTime: LocalDateTime): RemainingTime {
    val now = LocalDateTime.now()
    val remainingSeconds = (endTime.toEpochMillis() - now.toEpochMillis()) / 1000
    val remainingDays = remainingSeconds / (60 * 60 * 24)
    val remainingHours = (remainingSeconds % (60 * 60 * 24)) / (60 * 60)
    val remainingMinutes = (remainingSeconds % (60 * 60)) / 60
    return RemainingTime(
        remainingDays.toInt(),
        remainingHours.toInt(),
        remainingMinutes.toInt()
    )
}
