package app.android.cloaked.features.verification.verify

import flow.MutableStateFlow
import flow.StateSetter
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
    val tickEvents: StateSetter<String> = tickEvents

    override fun onFinish() {
        tickEvents.set("")
        onFinished()
    }

    // millisUntilFinished is formatted with pattern "s", giving the remaining seconds.
    override fun onTick(millisUntilFinished: Long) {
        tickEvents.set(millisUntilFinished.formatEpochMillis("s"))
    }
}
