/*
 * Reads and writes EventRequest as a JSON object with the keys name, timestamp, attributes and
 * context. fromJson rejects explicit nulls for every field and records present defaultable fields
 * in a bit mask. After the object ends, it either calls the constructor directly or uses the
 * cached reflective default-argument constructor, so omitted fields take their defaults. toJson
 * always emits all four keys.
 */
package com.seldevel.data.remote.seldevel.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import java.util.Date

/**
 * Moshi adapter for [EventRequest].
 */
internal class EventRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EventRequest>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "timestamp", "attributes", "context")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "name"
    )

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(
        Date::class.java,
        emptySet(), "timestamp"
    )

    /**
     * Shared by attributes and context; the decoded Map is cast to MutableMap when constructing.
     */
    private val mapAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java
        ),
        emptySet(), "attributes"
    )

    @Volatile
    private var constructorRef: Constructor<EventRequest>? = null

    /**
     * Bits 1, 2 and 3 stand for timestamp, attributes and context; name has no default and so no
     * bit. For example, {"name":"x","context":{}} clears only bit 3, leaving the mask at
     * 0xFFFFFFF7.
     */
    override fun fromJson(reader: JsonReader): EventRequest {
        var name: String? = null
        var timestamp: Date? = null
        var attributes: Map<String, Any>? = null
        var context: Map<String, Any>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                1 -> {
                    timestamp = dateAdapter.fromJson(reader)
                    if (timestamp == null) {
                        throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    } else {
                        mask = mask and 0xfffffffd.toInt()
                    }
                }
                2 -> {
                    attributes = mapAdapter.fromJson(reader)
                    // An explicit null for a map is an error, not a request for the default.
                    if (attributes == null) {
                        throw Util.unexpectedNull("attributes", "attributes", reader)
                    } else {
                        mask = mask and 0xfffffffb.toInt()
                    }
                }
                3 -> {
                    context = mapAdapter.fromJson(reader)
                    if (context == null) {
                        throw Util.unexpectedNull("context", "context", reader)
                    } else {
                        mask = mask and 0xfffffff7.toInt()
                    }
                }
                -1 -> {
                    // These are keys not found in options; each is skipped together with its
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFF1 is -1 with bits 1 to 3 cleared, meaning all defaultable fields arrived.
        // timestamp!! cannot fail, because its bit is cleared only after a non-null read.
        if (mask == 0xFFFFFFF1.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return EventRequest(
                name ?: throw Util.missingProperty("name", "name", reader),
                timestamp!!,
                attributes as MutableMap<String, Any>,
                context as MutableMap<String, Any>
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: EventRequest::class.java.getDeclaredConstructor(
                String::class.java,
                Date::class.java,
                Map::class.java,
                Map::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The set bits tell the constructor which null arguments to replace, so in the example
            // above timestamp becomes the current Date and attributes a new HashMap. name is still
            // checked because it has no default.
            return localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                timestamp,
                attributes,
                context,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: EventRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("timestamp")
        dateAdapter.toJson(writer, value.timestamp)
        writer.name("attributes")
        mapAdapter.toJson(writer, value.attributes)
        writer.name("context")
        mapAdapter.toJson(writer, value.context)
        writer.endObject()
    }

    /**
     * 34 is the exact length of the label.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(EventRequest)")
    }
}
