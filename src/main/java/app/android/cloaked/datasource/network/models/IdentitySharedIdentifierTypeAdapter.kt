/*
 * Gson adapter that maps ShareIdentifierType to and from its string value and turns JSON null into
 * a Kotlin null in both directions.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import app.android.cloaked.domain.entities.ShareIdentifierType

import com.google.gson.TypeAdapter

class IdentitySharedIdentifierTypeAdapter : TypeAdapter<ShareIdentifierType?>() {
  override fun write(out: JsonWriter, value: ShareIdentifierType?) {
    // Writes the value property of the type.
    value?.let { out.value(it.value) } ?: out.nullValue()
  }

  override fun read(reader: JsonReader): ShareIdentifierType? {
    return if (reader.peek() == JsonToken.NULL) {
      reader.nextNull()
      null
    } else {
      // Whatever ShareIdentifierType.from returns for an unrecognised string is passed on
      // unchanged.
      val jsonString = reader.nextString()!!
      ShareIdentifierType.from(jsonString)
    }
  }
}
