/*
 * Converts nullable LocalDate values to and from year-month-day ISO strings for Gson, with JSON
 * null mapped to null both ways.
 */
package app.android.cloaked.datasource.network.adaptor

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.time.LocalDate
import java.time.format.DateTimeFormatter

class ISOLocalDateTypeAdapter() : TypeAdapter<LocalDate?>() {
    override fun write(out: JsonWriter, value: LocalDate?) {
        value?.let {
            out.value(it.format(DateTimeFormatter.ISO_LOCAL_DATE))
        } ?: out.nullValue()
    }

    /**
     * Reading a null token and writing a null value keep absent dates as JSON null rather than as
     * an empty string.
     */
    override fun read(reader: JsonReader): LocalDate? {
        return if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            null
        } else {
            // LocalDate.parse expects the same ISO_LOCAL_DATE form that write produces. Any other
            // text throws DateTimeParseException.
            LocalDate.parse(reader.nextString())
        }
    }
}
