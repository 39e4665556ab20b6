/*
 * Writes ZonedDateTime values as UTC strings with millisecond precision and a literal Z. It reads
 * ISO zoned strings back as they are, and maps JSON null to null.
 */
package app.android.cloaked.datasource.network.adaptor

import app.android.cloaked.common.formatZoned

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.time.ZoneOffset
import java.time.ZonedDateTime

class ISOZonedDateTimeTypeAdapter: TypeAdapter<ZonedDateTime>() {
    override fun write(out: JsonWriter, value: ZonedDateTime?) {
        value?.let {
            // Converting to UTC first makes the literal Z true: a time of 10:00 at offset +02:00
            // is written as 08:00.
            out.value(it.withZoneSameInstant(ZoneOffset.UTC).formatZoned("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))
        } ?: out.nullValue()
    }

    override fun read(reader: JsonReader): ZonedDateTime? {
        return if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            null
        } else {
            // ZonedDateTime.parse keeps whatever offset or zone the string carries, so values read
            // here are not normalised to UTC.
            ZonedDateTime.parse(reader.nextString())
        }
    }
}
