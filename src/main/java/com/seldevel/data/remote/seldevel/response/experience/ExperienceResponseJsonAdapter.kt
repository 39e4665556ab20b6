/*
 * Converts ExperienceResponse to and from JSON objects with Moshi. The constructor builds one
 * delegate adapter per field type from the supplied Moshi instance. fromJson streams the object's
 * keys, matches each one against options by index and passes the value to the matching delegate,
 * then builds the result once the object closes. id, name, traits and steps must be present and
 * non-null, while every other field may be absent or null. toJson writes all eleven keys in
 * options order.
 */
package com.seldevel.data.remote.seldevel.response.experience

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import com.seldevel.data.remote.seldevel.response.step.StepContainerResponse
import com.seldevel.data.remote.seldevel.response.trait.TraitResponse

import java.util.UUID

@Suppress("ClassName")
class ExperienceResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExperienceResponse>() {

    /**
     * The position of each name here is the branch number used in fromJson's when, so reordering
     * or inserting names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "theme", "traits", "steps", "state", "type", "publishedAt", "nextContentId", "redirectUrl", "context"
    )

    private val uUIDAdapter: JsonAdapter<UUID> = moshi.adapter(UUID::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * One instance serves theme, state, type, nextContentId and redirectUrl, despite the "theme"
     * label passed here.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "theme")

    private val listOfTraitResponseAdapter: JsonAdapter<List<TraitResponse>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, TraitResponse::class.java),
        emptySet(),
        "traits"
    )

    private val listOfStepContainerResponseAdapter: JsonAdapter<List<StepContainerResponse>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, StepContainerResponse::class.java),
            emptySet(),
            "steps"
        )

    /**
     * javaObjectType asks for the boxed Long, so a JSON null reads as Kotlin null instead of
     * failing as a primitive.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "publishedAt")

    private val nullableContextResponseAdapter: JsonAdapter<ContextResponse?> =
        moshi.adapter(ContextResponse::class.java, emptySet(), "context")

    override fun fromJson(reader: JsonReader): ExperienceResponse {
        // Every field starts null. After the loop, null on a required field can only mean the key
        // was absent, because a null value for those fields already threw while reading.
        var id: UUID? = null
        var name: String? = null
        var theme: String? = null
        var traits: List<TraitResponse>? = null
        var steps: List<StepContainerResponse>? = null
        var type: String? = null
        var state: String? = null
        var publishedAt: Long? = null
        var nextContentId: String? = null
        var redirectUrl: String? = null
        var context: ContextResponse? = null
        reader.beginObject()
        // If a key appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any key not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, including nested
                    // objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
                // A present but null id fails here with unexpectedNull, while a missing id is only
                // caught after the loop with missingProperty.
                0 -> id = uUIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> theme = nullableStringAdapter.fromJson(reader)
                3 ->
                    traits = listOfTraitResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("traits", "traits", reader)
                4 ->
                    steps = listOfStepContainerResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("steps", "steps", reader)
                5 -> state = nullableStringAdapter.fromJson(reader)
                6 -> type = nullableStringAdapter.fromJson(reader)
                7 -> publishedAt = nullableLongAdapter.fromJson(reader)
                8 -> nextContentId = nullableStringAdapter.fromJson(reader)
                9 -> redirectUrl = nullableStringAdapter.fromJson(reader)
                10 -> context = nullableContextResponseAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Required fields are checked only now and in this order, so an object such as
        // {"name":"a"} reports id as missing before anything else.
        return ExperienceResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            theme = theme,
            traits = traits ?: throw Util.missingProperty("traits", "traits", reader),
            steps = steps ?: throw Util.missingProperty("steps", "steps", reader),
            state = state,
            type = type,
            publishedAt = publishedAt,
            nextContentId = nextContentId,
            redirectUrl = redirectUrl,
            context = context
        )
    }

    override fun toJson(writer: JsonWriter, value_: ExperienceResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each field is written under the same name that fromJson looks up in options, so this
        // adapter can read back what it writes.
        writer.beginObject()
        writer.name("id")
        uUIDAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("theme")
        nullableStringAdapter.toJson(writer, value_.theme)
        writer.name("traits")
        listOfTraitResponseAdapter.toJson(writer, value_.traits)
        writer.name("steps")
        listOfStepContainerResponseAdapter.toJson(writer, value_.steps)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("publishedAt")
        nullableLongAdapter.toJson(writer, value_.publishedAt)
        writer.name("nextContentId")
        nullableStringAdapter.toJson(writer, value_.nextContentId)
        writer.name("redirectUrl")
        nullableStringAdapter.toJson(writer, value_.redirectUrl)
        writer.name("context")
        nullableContextResponseAdapter.toJson(writer, value_.context)
        writer.endObject()
    }

    /**
     * The 40 is only an initial buffer size, and the result is
     * "GeneratedJsonAdapter(ExperienceResponse)".
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ExperienceResponse").append(')')
    }
}
