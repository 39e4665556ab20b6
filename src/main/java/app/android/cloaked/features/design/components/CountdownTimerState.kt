/*
 * Counts down to a given time with an Android CountDownTimer and exposes the remaining time as
 * formatted text plus a finished flag. Both values are Compose state, so readers recompose on each
 * change. The timer starts from the constructor itself. A target that has already passed sets both
 * values at once, with no timer.
 */
package app.android.cloaked.features.design.components

import android.os.CountDownTimer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.android.cloaked.common.formatEpochMillis
import app.android.cloaked.common.toEpochMillis
import java.time.LocalDateTime

class CountdownTimerState(
    countDownTo: LocalDateTime,
    private val formatRemainingTime: (Long) -> String = defaultFormatting,
) {
    var remainingTime by mutableStateOf("")
        private set
    var isFinished by mutableStateOf(false)
        private set

    init {
        // Both times become epoch milliseconds before subtracting; a target 90 seconds ahead gives
        // 90000.
        val countDownTo = countDownTo.toEpochMillis()
        val remainingMillis = countDownTo - LocalDateTime.now().toEpochMillis()

        // A zero or negative difference goes to the formatter as is, not clamped to zero.
        if (remainingMillis <= 0) {
            remainingTime = formatRemainingTime(remainingMillis)
            isFinished = true
        } else {
            object : CountDownTimer(remainingMillis, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    remainingTime = formatRemainingTime(millisUntilFinished)
                }

                /**
                 * onFinish formats 0 explicitly rather than relying on the last tick value.
                 */
                override fun onFinish() {
                    remainingTime = formatRemainingTime(0L)
                    isFinished = true
                }
            }.start()
        }
    }

    companion object {
        /**
         * For 3,725,000 ms, seconds is 3725, minutes is 62 and hours is 1, so the text is "1:"
         * followed by the "mm" pattern, with no seconds shown. For 59,000 ms, both minutes and
         * hours are 0, so only the "ss" pattern is used.
         */
        val defaultFormatting = { millis: Long ->
            val seconds = millis / 1000
            val minutes = seconds / 60
            val hours = minutes / 60
            if (hours > 0) hours.toString() + ":" + formatEpochMillis(millis, "mm")
            else if (minutes > 0) formatEpochMillis(millis, "m:ss")
            else formatEpochMillis(millis, "ss")
        }
    }
}
