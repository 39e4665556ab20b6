/*
 * Parses a date string into a LocalDate. It tries the shared date-time parser first, then a plain
 * yyyy-MM-dd pattern.
 */
package app.android.cloaked.features.profile

import timber.log.Timber

import app.android.cloaked.common.parseDateTime

import java.text.ParseException
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

fun String.parseDate(): LocalDate? {
    var parsedDate: LocalDate? = null
    // Empty input yields null. Non-empty input that neither parser accepts yields today's date
    // instead of failing.
    if (isNotEmpty()) {
        parsedDate = try {
            parseDateTime(false).toLocalDate()
        } catch (err: DateTimeParseException) {
            Timber.d(err)
            try {
                LocalDate.parse(this, DateTimeFormatter.ofPattern("yyyy-MM-dd"))
            } catch (err: DateTimeParseException) {
                LocalDate.now()
            }
        } catch (err: ParseException) {
            Timber.d(err)
            LocalDate.now()
        }
    }
    return parsedDate
}
