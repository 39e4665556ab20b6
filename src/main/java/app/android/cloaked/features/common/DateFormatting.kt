package app.android.cloaked.features.common

import android.content.Context
import app.android.cloaked.R
import app.android.cloaked.common.formatTime
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Formats a date time as the time for today, the given text for yesterday,
 * or month and day otherwise
 */
private fun formatRelativeOrShortDate(time: java.time.LocalDateTime, yesterdayText: String): String {
    // Today comes from the system clock and default zone on each call, so output shifts at
    // midnight.
    val today = java.time.LocalDate.now()
    val yesterday = today.minusDays(1)

    return time.let {
        // Only the calendar date is compared; the time of day is ignored.
        if (it.toLocalDate() == today) {
            // Show only time for today
            it.formatTime()
        } else if (it.toLocalDate() == yesterday) {
            yesterdayText
        } else {
            // For other dates, show only month and day
            DateTimeFormatter.ofPattern("MMM d").format(it)
        }
    }
}

/**
 * Formats a date to a full date string (e.g., "January 01, 2023")
 */
fun formatFullDate(date: LocalDate): String {
    // Month names follow the default locale; dd zero-pads the day.
    val formatter = DateTimeFormatter.ofPattern("MMMM dd, yyyy")
    return formatter.format(date)
}

fun formatDateTime(date: LocalDateTime): String {
    // hh is a zero-padded 12-hour clock, so 15:07 prints as 03:07 PM.
    val formatter = DateTimeFormatter.ofPattern("MMMM dd, yyyy, hh:mm a")
    return date.format(formatter)
}

fun formatWithYesterday(context: Context, time: LocalDateTime): String {
    val yesterdayText = context.getString(R.string.yesterday)
    return formatRelativeOrShortDate(time, yesterdayText)
}

fun formatRelativeDate(date: LocalDate, context: Context): String {
    val today = LocalDate.now()
    val yesterday = today.minusDays(1)

    // Today and yesterday are checked first, so they win over the same-year branch.
    return when {
        date == today -> context.getString(R.string.today)
        date == yesterday -> context.getString(R.string.yesterday)
        // If it's the current year, omit the year and show Month and Day
        date.year == LocalDate.now().year -> {
            val dateFormatter = DateTimeFormatter.ofPattern("MMMM d")
            dateFormatter.format(date) // For same year, e.g., "January 1"
        }
        // If it's from another year, include the year
        else -> DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).format(date)
    }
}
