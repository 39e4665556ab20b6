/*
 * Serialization writes the type's value property, and parsing hands the raw string to
 * AddressType.fromValue.
 */
package app.android.cloaked.datasource.network.models

import app.android.cloaked.domain.entities.AddressType
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads and writes AddressType as its string value, keeping JSON nulls as null.
 */
class AddressTypeAdapter : TypeAdapter<AddressType>() {
    override fun write(out: JsonWriter, value: AddressType?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value.value)
        }
    }

    override fun read(reader: JsonReader): AddressType? {
        // The null token must be consumed with nextNull before returning, otherwise the reader
        // stays positioned on it when Gson moves to the following value.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val value = reader.nextString()
        return AddressType.fromValue(value)
    }
}
