/*
 * Formats a ZonedDateTime argument for Retrofit as a UTC string with milliseconds and a literal Z.
 * Any other argument type throws ClassCastException.
 */
package app.android.cloaked.datasource.network.adaptor

import retrofit2.Converter

import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class ISOZonedDateTimeTypeConverter() : Converter<Any, Any> {
    override fun convert(value: Any): Any? =
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .format((value as ZonedDateTime).withZoneSameInstant(ZoneOffset.UTC))
}
