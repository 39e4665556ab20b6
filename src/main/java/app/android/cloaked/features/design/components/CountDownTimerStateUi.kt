/*
 * Holds the target moment for a countdown. The companion presets are evaluated once, when the
 * companion is first initialized: one at that moment, and one five days, two hours and thirty
 * minutes later.
 */
package app.android.cloaked.features.design.components

import java.time.LocalDateTime

data class CountDownTimerStateUi(
    val countDownTo: LocalDateTime,
) {
    companion object {
        val now = CountDownTimerStateUi(
            countDownTo = LocalDateTime.now(),
        )

        val DEFAULT = CountDownTimerStateUi(
            countDownTo = LocalDateTime.now()
                .plusDays(5)
                .plusHours(2)
                .plusMinutes(30),
        )
    }
}
