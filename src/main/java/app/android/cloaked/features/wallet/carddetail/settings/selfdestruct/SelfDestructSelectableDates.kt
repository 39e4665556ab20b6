/*
 * Limits a Material3 date picker to days that, combined with the chosen time of day, fall strictly
 * between the moment this object is created and one year later.
 */
package app.android.cloaked.features.wallet.carddetail.settings.selfdestruct

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.ZonedDateTime

@OptIn(ExperimentalMaterial3Api::class)
internal class SelfDestructSelectableDates(val selectedTime: LocalTime) : SelectableDates {
  /**
   * Captured once at construction and reused by every check.
   */
  val now = ZonedDateTime.now()

  /**
   * Only the current year and the next can be browsed.
   */
  override fun isSelectableYear(year: Int) = year == now.year || year == (now.year + 1)

  override fun isSelectableDate(utcTimeMillis: Long): Boolean {
    // The day and the chosen time are both interpreted in UTC, not in the device zone.
    val selectedDate =
      ZonedDateTime.of(
        LocalDate.ofInstant(Instant.ofEpochMilli(utcTimeMillis), ZoneOffset.UTC),
        selectedTime,
        ZoneOffset.UTC,
      )

    return selectedDate.isAfter(now) && selectedDate.isBefore(now.plusYears(1))
  }
}
