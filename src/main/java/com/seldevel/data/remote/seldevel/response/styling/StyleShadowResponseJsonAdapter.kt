/*
 * Converts StyleShadowResponse to and from JSON with Moshi. fromJson requires a non-null color and
 * treats radius, x and y as optional but non-null numbers, recording in mask0 which of those three
 * appeared. When all three appeared it calls the constructor directly; otherwise it hands the mask
 * to the reflected default-argument constructor cached in constructorRef, so each missing one
 * becomes 0.0. toJson always writes all four keys.
 */
package com.seldevel.data.remote.seldevel.response.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class StyleShadowResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StyleShadowResponse>() {
    /**
     * Indices 0 to 3 here match the when cases and the constructor parameter positions, and so the
     * mask bit each property uses.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("color", "radius", "x", "y")

    private val styleColorResponseAdapter: JsonAdapter<StyleColorResponse> =
            moshi.adapter<StyleColorResponse>(StyleColorResponse::class.java, emptySet(), "color")

    /**
     * The primitive double type requires a number; a JSON null for radius, x or y is an error and
     * is never stored.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaPrimitiveType, emptySet(),
            "radius")

    @Volatile
    private var constructorRef: Constructor<StyleShadowResponse>? = null

    override fun fromJson(reader: JsonReader): StyleShadowResponse {
        // For an absent key this 0.0 is passed but ignored, because its bit stays set and the
        // synthetic constructor applies the declared default, also 0.0.
        var radius = 0.0
        var x: Double = radius
        var y = x
        // Each cleared bit marks an optional property that was present in the JSON.
        var mask0 = -1
        // color has no default, so it never clears a mask bit and its presence is checked
        // separately after the loop.
        var color: StyleColorResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 ->  {
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->  {
                    // A present but null color fails here with unexpectedNull, unlike an absent
                    // key, which fails later with missingProperty.
                    color = this.styleColorResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color",
                            "color", reader)
                }
                1 ->  {
                    radius = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("radius", "radius",
                            reader)
                    // This clears bit 1, not bit 0, because the bit follows the constructor
                    // parameter position and color occupies position 0.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 ->  {
                    x = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 ->  {
                    y = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff1 has bits 1, 2 and 3 cleared and bit 0 set, i.e. radius, x and y all present;
        // for {"color":{...},"x":2} mask0 is 0xfffffffb, so the else branch runs and radius and y
        // take their defaults.
        if (mask0 == 0xfffffff1L.toInt()) {
            if (color == null) {
                throw Util.missingProperty("color", "color", reader)
            }
            return StyleShadowResponse(color, radius, x, y)
        } else {
            // Some properties are missing: use the synthetic constructor that fills in their defaults.
            var constructor: Constructor<StyleShadowResponse>? = this.constructorRef
            if (constructor == null) {
                constructor =
                        StyleShadowResponse::class.java.getDeclaredConstructor(StyleColorResponse::class.java,
                        Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
            }

            if (color == null) {
                throw Util.missingProperty("color", "color", reader)
            } else {
                // The set bit 0 has no effect because color has no default; the trailing null
                // fills the DefaultConstructorMarker parameter.
                return constructor!!.newInstance(color, radius, x, y, mask0,
                        null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: StyleShadowResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("color")
            this.styleColorResponseAdapter.toJson(writer, value_.color)
            writer.name("radius")
            this.doubleAdapter.toJson(writer, value_.radius)
            writer.name("x")
            this.doubleAdapter.toJson(writer, value_.x)
            writer.name("y")
            this.doubleAdapter.toJson(writer, value_.y)
            writer.endObject()
        }
    }

    public override fun toString(): String {
        // 41 is the exact result length: 21 for the prefix, 19 for "StyleShadowResponse" and 1 for
        // the parenthesis.
        val sb = StringBuilder(41)
        sb.append("GeneratedJsonAdapter(").append("StyleShadowResponse").append(')')
        return sb.toString()
    }
}
