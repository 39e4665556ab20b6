/*
 * Reads and writes FailedExperienceResponse with Moshi, passing each field to a delegate built
 * once from the supplied Moshi instance. fromJson uses mask0 to record whether error appeared. If
 * it did, the ordinary constructor receives every value. If not, a reflective lookup of the Kotlin
 * default-arguments constructor lets the class supply error's default. That constructor is cached
 * in constructorRef after the first lookup. Only id is required.
 */
package com.seldevel.data.remote.seldevel.response.experience

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import java.util.UUID

@Suppress("ClassName")
class FailedExperienceResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FailedExperienceResponse>() {

    /**
     * Branch numbers in fromJson follow this order, and error at index 5 matches the bit cleared
     * in mask0.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "type", "publishedAt", "context", "error")

    private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "publishedAt")

    private val nullableContextResponseAdapter: JsonAdapter<ContextResponse?> =
        moshi.adapter(ContextResponse::class.java, emptySet(), "context")

    /**
     * Volatile makes a constructor found by one thread visible to the others. If two threads race,
     * both look it up and one result simply replaces the other.
     */
    @Volatile
    private var constructorRef: Constructor<FailedExperienceResponse>? = null

    override fun fromJson(reader: JsonReader): FailedExperienceResponse {
        // Each set bit marks a constructor parameter that should take its default, and -1 starts
        // with every bit set, so every defaultable parameter counts as absent.
        var mask0 = -1
        var id: UUID? = null
        var name: String? = null
        var type: String? = null
        var publishedAt: Long? = null
        var context: ContextResponse? = null
        var error: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    type = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    publishedAt = nullableLongAdapter.fromJson(reader)
                }
                4 -> {
                    context = nullableContextResponseAdapter.fromJson(reader)
                }
                5 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    // 0xffffffdf clears only bit 5 (value 32), which stands for the sixth
                    // parameter, error. Once error is read, mask0 goes from -1 to 0xffffffdf, even
                    // when the value read is null.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // Equality holds exactly when error was present, since no other branch changes mask0.
        if (mask0 == 0xffffffdf.toInt()) {
            return FailedExperienceResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name,
                type = type,
                publishedAt = publishedAt,
                context = context,
                error = error
            )
        } else {
            // "error" was absent: use the synthetic constructor so its default value applies
            val localConstructor: Constructor<FailedExperienceResponse> =
                this.constructorRef ?: FailedExperienceResponse::class.java.getDeclaredConstructor(
                    UUID::class.java, String::class.java, String::class.java, Long::class.javaObjectType,
                    ContextResponse::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }
            // The arguments follow the declared parameter order, then mask0 and a null marker.
            // Because bit 5 is still set, the passed null error is ignored and the class default
            // is used.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name,
                type,
                publishedAt,
                context,
                error,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FailedExperienceResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // error goes to its adapter like any other field, so writing does not distinguish a
        // defaulted error from one that was read.
        writer.beginObject()
        writer.name("id")
        uUIDAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("publishedAt")
        nullableLongAdapter.toJson(writer, value_.publishedAt)
        writer.name("context")
        nullableContextResponseAdapter.toJson(writer, value_.context)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }

    /**
     * The 46 is only an initial buffer size for "GeneratedJsonAdapter(FailedExperienceResponse)".
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("FailedExperienceResponse").append(')')
    }
}
