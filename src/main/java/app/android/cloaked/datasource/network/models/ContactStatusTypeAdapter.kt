/*
 * Gson adapter that converts ContactStatus to and from JSON, writing its value property and
 * reading through ContactStatus.fromValue. JSON null maps to Kotlin null in both directions.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import app.android.cloaked.domain.entities.ContactStatus

import com.google.gson.TypeAdapter

class ContactStatusTypeAdapter: TypeAdapter<ContactStatus?>() {
    override fun write(out: JsonWriter, value: ContactStatus?) {
        out.let { jsonWriter ->
            value?.let {
                jsonWriter.value(it.value)
            } ?: run {
                jsonWriter.nullValue()
            }
        }
    }

    override fun read(reader: JsonReader): ContactStatus? {
        return reader.let {
            // Peeking first is needed because nextString throws on a null token, and the null must
            // still be consumed with nextNull so the reader advances.
            it.peek().let { jsonToken ->
                when (jsonToken) {
                    JsonToken.NULL -> {
                        reader.nextNull()
                        null
                    }

                    else -> {
                        // Any non-null token is read as a string, and nextString also accepts
                        // numbers as text; what fromValue returns for an unmatched string decides
                        // the result.
                        val value = reader.nextString()
                        ContactStatus.fromValue(value)
                    }
                }
            }
        }
    }
}
