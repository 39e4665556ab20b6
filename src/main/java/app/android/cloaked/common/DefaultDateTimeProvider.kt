/*
 * Supplies each reading from the system clock and default zone; elapsed realtime counts
 * milliseconds since boot, including sleep, unaffected by wall-clock changes.
 */
package app.android.cloaked.common

import android.os.SystemClock
import java.time.Instant
import java.time.LocalDate
import java.time.ZonedDateTime
import javax.inject.Inject

class DefaultDateTimeProvider @Inject constructor(): DateTimeProvider {
    override fun getCurrentTimeMillis(): Long = Instant.now().toEpochMilli()
    override fun getElapsedRealtime(): Long = SystemClock.elapsedRealtime()
    override fun getToday(): LocalDate = LocalDate.now()
    override fun getNow(): ZonedDateTime = ZonedDateTime.now()
}
