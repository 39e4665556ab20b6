package app.android.cloaked.datasource.network.adaptor

import De.f_2

import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Writes the same UTC pattern as ISOZonedDateTimeTypeAdapter; any value that is not a
 * ZonedDateTime throws ClassCastException.
 */
class ISOZonedDateTimeTypeConverter() : f_2 {
    override fun convert(value: Any): Any? =
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .format((value as ZonedDateTime).withZoneSameInstant(ZoneOffset.UTC))
}
