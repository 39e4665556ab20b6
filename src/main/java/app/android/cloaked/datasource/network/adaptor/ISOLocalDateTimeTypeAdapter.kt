/*
 * Converts nullable LocalDateTime values to and from JSON strings for Gson. Writing uses
 * millisecond precision and a literal Z suffix. Reading goes through parseDateTime without
 * shifting to the system zone, and JSON null maps to null both ways.
 */
package app.android.cloaked.datasource.network.adaptor

import app.android.cloaked.common.formatDateTime
import app.android.cloaked.common.parseDateTime

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.time.LocalDateTime

class ISOLocalDateTimeTypeAdapter() : TypeAdapter<LocalDateTime?>() {
    override fun write(out: JsonWriter, value: LocalDateTime?) {
        value?.let {
            out.value(it.formatDateTime("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))
        } ?: out.nullValue()
    }

    override fun read(reader: JsonReader): LocalDateTime? {
        return if (reader.peek() == JsonToken.NULL) {
            // nextNull consumes the null token; without it the reader stays on that token, and the
            // next read fails.
            reader.nextNull()
            null
        } else {
            reader.nextString().parseDateTime(toSystemZone = false)
        }
    }
}
