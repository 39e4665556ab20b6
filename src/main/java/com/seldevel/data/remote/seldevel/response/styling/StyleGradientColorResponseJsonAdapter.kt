/*
 * Converts between JSON objects and StyleGradientColorResponse with Moshi: fromJson reads the
 * "colors", "startPoint" and "endPoint" keys into locals, skipping any other key, and then builds
 * the response, while toJson writes those three keys in that order. The adapters for the colors
 * list and for strings are taken from the Moshi instance once, at construction, and one string
 * adapter serves both points.
 */
package com.seldevel.data.remote.seldevel.response.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class StyleGradientColorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StyleGradientColorResponse>() {
    public override fun toString(): kotlin.String = "GeneratedJsonAdapter(" +
            "StyleGradientColorResponse" + ")"

    /**
     * The order of these names fixes the indices 0, 1 and 2 that selectName returns, so reordering
     * them would send values to the wrong branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("colors", "startPoint", "endPoint")

    private val listOfStyleColorResponseAdapter:
            JsonAdapter<List<StyleColorResponse>> = moshi.adapter(Types.newParameterizedType(
        kotlin.collections.List::class.java, StyleColorResponse::class.java), emptySet(),
        "colors")

    /**
     * This single adapter reads and writes both startPoint and endPoint.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "startPoint")

    public override fun fromJson(reader: JsonReader): StyleGradientColorResponse {
        var localColors: List<StyleColorResponse>? = null
        var localStartPoint: String? = null
        var localEndPoint: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a matching name in options, or -1 for an unknown
            // key, which goes to the else branch.
            when (reader.selectName(options)) {
                0 -> {
                    localColors = listOfStyleColorResponseAdapter.fromJson(reader)
                    // An explicit JSON null throws here at once, while an absent key is caught
                    // only after the loop by missingProperty.
                    if (localColors == null) throw com.squareup.moshi.internal.Util.unexpectedNull("colors", "colors", reader)
                }
                1 -> {
                    localStartPoint = stringAdapter.fromJson(reader)
                    if (localStartPoint == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("startPoint", "startPoint", reader)
                    }
                }
                2 -> {
                    localEndPoint = stringAdapter.fromJson(reader)
                    if (localEndPoint == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("endPoint", "endPoint", reader)
                    }
                }
                else -> reader.skipName().also {
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If any of the three keys never appeared, this throws; if a key appears twice, the last
        // value read is kept.
        return StyleGradientColorResponse(
            colors = localColors ?: throw com.squareup.moshi.internal.Util.missingProperty("colors", "colors", reader),
            startPoint = localStartPoint ?: throw com.squareup.moshi.internal.Util.missingProperty("startPoint", "startPoint",
                reader),
            endPoint = localEndPoint ?: throw com.squareup.moshi.internal.Util.missingProperty("endPoint", "endPoint", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: StyleGradientColorResponse?) {
        // A null value throws instead of being written as JSON null; a nullSafe() wrapper is
        // needed to write nulls.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("colors")
        listOfStyleColorResponseAdapter.toJson(writer, value_.colors)
        writer.name("startPoint")
        stringAdapter.toJson(writer, value_.startPoint)
        writer.name("endPoint")
        stringAdapter.toJson(writer, value_.endPoint)
        writer.endObject()
    }
}
