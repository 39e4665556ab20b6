/*
 * Abstracts clock readings: wall-clock millis, time since boot, today's date and current zoned
 * time.
 */
package app.android.cloaked.common

import java.time.LocalDate
import java.time.ZonedDateTime

interface DateTimeProvider {
    fun getCurrentTimeMillis(): Long
    fun getElapsedRealtime(): Long
    fun getToday(): LocalDate
    fun getNow(): ZonedDateTime
}
