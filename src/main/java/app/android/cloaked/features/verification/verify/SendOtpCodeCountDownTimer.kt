package app.android.cloaked.features.verification.verify

import kotlinx.coroutines.flow.MutableStateFlow
import android.os.CountDownTimer
import app.android.cloaked.common.formatEpochMillis

/**
 * Counts down 30 seconds, ticking every second.
 */
class SendOtpCodeCountDownTimer(
    tickEvents: MutableStateFlow<String>,
    val onFinished: () -> Unit = {},
) : CountDownTimer(30_000, 1_000) {
    // Receives the remaining seconds on every tick and an empty string once finished.
    val tickEvents: MutableStateFlow<String> = tickEvents

    override fun onFinish() {
        tickEvents.value = ""
        onFinished()
    }

    // millisUntilFinished is formatted with pattern "s", giving the remaining seconds.
    override fun onTick(millisUntilFinished: Long) {
        tickEvents.value = formatEpochMillis(millisUntilFinished, "s")
    }
}
