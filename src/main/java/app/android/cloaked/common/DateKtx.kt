/*
 * Extension helpers that parse ISO date-time text, convert it to the system zone or epoch
 * milliseconds, and format it as short, relative or pattern-based strings. The relative formatter
 * converts to an epoch instant and hands it to the pattern formatter, which uses the default
 * locale and zone.
 */
package app.android.cloaked.common

import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoField
import java.util.Date
import java.util.Locale

fun ZonedDateTime.formatZoned(format: String) : String {
  val formatter = DateTimeFormatter.ofPattern(format)
  return this.format(formatter)
}

/**
 * Text with an offset is parsed as zoned and optionally shifted to the system zone; text without
 * one fails that parse and is read as a plain local date-time, where toSystemZone has no effect.
 */
fun String.parseDateTime(toSystemZone: Boolean = true): LocalDateTime {
  return try {
    if (toSystemZone) {
      ZonedDateTime.parse(this).toSystemLocalDateTime()
    } else {
      ZonedDateTime.parse(this).toLocalDateTime()
    }
  } catch (ex: DateTimeParseException) {
    LocalDateTime.parse(this)
  }
}

fun ZonedDateTime.toSystemLocalDateTime(): LocalDateTime = withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()

/**
 * The local value is read as if it were UTC: 5 whole seconds plus 250 ms gives 5 * 1000 + 250 =
 * 5250.
 */
fun LocalDateTime.toEpochMillis(): Long = toEpochSecond(ZoneOffset.UTC) * 1000 + get(ChronoField.MILLI_OF_SECOND)

fun LocalDateTime.formatShortDateTime(): String {
  val today = LocalDateTime.now()
  return when {
    // Only the day of year is compared with now; a match shows the time alone, any other day shows
    // month and day.
    dayOfYear == today.dayOfYear -> {
      formatTime()
    }

    else -> formatDateTime("MMM d")
  }
}

fun LocalDateTime.formatRelativeTime(): String? {

  val timestamp = atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
  val now = Date().time
  // Values below 10^12 are treated as seconds and scaled only for formatting; the comparisons
  // below use the unscaled value.
  val timeMillis = if (timestamp < 1000000000000L) 1000 * timestamp else timestamp

    return when {
    // Branches are checked in order, so anything under 90 minutes old prints as today; up to 48
    // hours, DateUtils.isToday decides, e.g. 3 hours old but on the previous calendar day reads
    // Yesterday.
    timestamp > now || timestamp <= 0 -> null

    now - timestamp < DateUtils.MINUTE_IN_MILLIS -> {
      "Today, " + formatEpochMillis(timeMillis, "h:mm a")
    }

    now - timestamp < 2 * DateUtils.MINUTE_IN_MILLIS -> {
      "Today, " + formatEpochMillis(timeMillis, "h:mm a")
    }

    now - timestamp < 50 * DateUtils.MINUTE_IN_MILLIS -> {
      "Today, " + formatEpochMillis(timeMillis, "h:mm a")
    }

    now - timestamp < 90 * DateUtils.MINUTE_IN_MILLIS -> {
      "Today, " + formatEpochMillis(timeMillis, "h:mm a")
    }

    now - timestamp < 24 * DateUtils.HOUR_IN_MILLIS -> {
        if (DateUtils.isToday(timeMillis)) "Today, " + formatEpochMillis(timeMillis, "h:mm a")
        else "Yesterday, " + formatEpochMillis(timeMillis, "h:mm a")
    }

    now - timestamp < 48 * DateUtils.HOUR_IN_MILLIS -> {
        if (DateUtils.isToday(timeMillis)) "Today, " + formatEpochMillis(timeMillis, "h:mm a")
        else "Yesterday, " + formatEpochMillis(timeMillis, "h:mm a")
    }

    else -> {
        formatEpochMillis(timeMillis, "E, d MMM, h:mm a")
    }
  }
}

fun LocalDateTime.formatTime(): String {
  val formatter =
    DateTimeFormatter.ofPattern("h:mm a")
  return formatter.format(this)
}

fun LocalDateTime.formatDateTime(format: String): String {
  val formatter =
    DateTimeFormatter.ofPattern(format)
  return formatter.format(this)
}

/** Expects epoch time in milliseconds */
fun formatEpochMillis(timestampMillis: Long, customFormatPattern: String): String {
  val date = Date().apply {
    time = timestampMillis
  }
  val formatter = SimpleDateFormat(customFormatPattern, Locale.getDefault())
  return formatter.format(date)
}
