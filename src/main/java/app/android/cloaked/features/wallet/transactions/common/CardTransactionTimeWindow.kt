/*
 * Turns a month and year into a PaginationWindow that covers the whole month in the device's
 * default time zone.
 */
package app.android.cloaked.features.wallet.transactions.common

import app.android.cloaked.domain.entities.PaginationWindow
import java.time.LocalDate
import java.time.LocalTime
import java.time.Month
import java.time.ZoneId

data class CardTransactionTimeWindow(
    val month: Month,
    val year: Int
) {
    fun toPaginationWindow(): PaginationWindow {
        val selectedMonth = LocalDate.of(year, month, 1)
        // lengthOfMonth accounts for leap years, so February 2024 ends on day 29, and
        // LocalTime.MAX is 23:59:59.999999999.
        val endOfMonth = LocalDate.of(year, month, selectedMonth.lengthOfMonth()).atTime(LocalTime.MAX).atZone(ZoneId.systemDefault())
        val startOfTheMonth = selectedMonth.atStartOfDay().atZone(ZoneId.systemDefault())

        return PaginationWindow(
            fetchUntil = endOfMonth,
            fetchFrom = startOfTheMonth
        )
    }
}
