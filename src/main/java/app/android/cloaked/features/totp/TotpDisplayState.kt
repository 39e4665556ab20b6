/*
 * Keeps a TOTP code, the fraction of the current period already passed, and an alert flag as
 * Compose state. A coroutine refreshes all three every 20 ms. Progress is the clock time modulo
 * the period, divided by the period. A drop in progress marks a new period and makes a new code.
 * The loop runs until the given scope is cancelled.
 */
package app.android.cloaked.features.totp

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import app.android.cloaked.common.DateTimeProvider
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.domain.entities.TotpSecret
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

class TotpDisplayState(
    totpSecret: TotpSecret,
    coroutineScope: CoroutineScope,
    dateTimeProvider: DefaultDateTimeProvider,
) {
    private val dateTimeProvider: DateTimeProvider = dateTimeProvider
    private val generationData = totpSecret.parseTotpGenerationData()

    val progress = mutableFloatStateOf(
        run {
            val currentTimeInMillis = dateTimeProvider.getCurrentTimeMillis()
            val millisBetweenCodes = generationData.periodBetweenCodes.inWholeMilliseconds

            // progress is the current position in the current cycle
            (currentTimeInMillis % millisBetweenCodes).toFloat() / millisBetweenCodes
        },
    )
    /**
     * Seeded at construction, so a code shows before the first tick.
     */
    val codeState: MutableState<String> =
        mutableStateOf(generationData.generateCode())
    val code: String
        get() = codeState.value
    /**
     * Groups digits by three from the left: "123456" becomes "123 456", and "12345678" becomes
     * "123 456 78".
     */
    val spacedCode: String
        get() = code.chunked(3).joinToString(" ")
    val alert = mutableStateOf(false)

    init {
        coroutineScope.launch {
            if (!isActive) {
                return@launch
            }
            delay(20.milliseconds)
            while (true) {
                val currentTimeInMillis = this@TotpDisplayState.dateTimeProvider.getCurrentTimeMillis()
                val millisBetweenCodes = generationData.periodBetweenCodes.inWholeMilliseconds

                val newProgress =
                    (currentTimeInMillis % millisBetweenCodes).toFloat() / millisBetweenCodes

                // Progress only falls when the period wraps: with a 30000 ms period, 29990 gives
                // 0.9997 and 30010 gives 0.0003, so a new code is made. An equal value only
                // recomputes the same code.
                if (newProgress <= progress.floatValue) {
                    codeState.value = generationData.generateCode()
                }

                // alert color from 3/4 to the end
                alert.value = newProgress > 0.75f

                progress.floatValue = newProgress

                if (!isActive) {
                    return@launch
                }
                delay(20.milliseconds)
            }
        }
    }
}
