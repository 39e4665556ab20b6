/*
 * Converts StyleResponse objects to and from JSON objects with Moshi, covering 25 style properties
 * in one fixed order shared by the options table, the index cases in fromJson and both constructor
 * argument lists. fromJson accepts keys in any order, hands each value to the nested adapter for
 * its type, and records in a bit mask which properties appeared; toJson writes all 25 keys back.
 * When every property appeared, the ordinary constructor is called; otherwise a reflected
 * default-argument constructor, looked up once and cached in constructorRef, receives the mask so
 * that absent properties get their declared defaults.
 */
package com.seldevel.data.remote.seldevel.response.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class StyleResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StyleResponse>() {
    /**
     * selectName returns a name's position in this list, so index k in fromJson and bit k in mask0
     * both refer to the k-th name here; inserting or reordering a name means changing the when
     * cases, the mask constants and both constructor argument lists together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("width", "height", "marginLeading",
            "marginTop", "marginTrailing", "marginBottom", "paddingLeading", "paddingTop", "paddingBottom",
            "paddingTrailing", "cornerRadius", "shadow", "foregroundColor", "backgroundColor", "backgroundGradient",
            "borderColor", "borderWidth", "fontName", "fontSize", "letterSpacing", "lineHeight", "textAlignment",
            "verticalAlignment", "horizontalAlignment", "backgroundImage")

    /**
     * The boxed Double type lets JSON null become a Kotlin null; this one adapter serves every
     * Double? property, and the name passed is only the first property that uses it.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
            emptySet(), "width")

    private val nullableStyleShadowResponseAdapter: JsonAdapter<StyleShadowResponse?> =
            moshi.adapter<StyleShadowResponse?>(StyleShadowResponse::class.java, emptySet(), "shadow")

    /**
     * Shared by foregroundColor, backgroundColor and borderColor.
     */
    private val nullableStyleColorResponseAdapter: JsonAdapter<StyleColorResponse?> =
            moshi.adapter<StyleColorResponse?>(StyleColorResponse::class.java, emptySet(), "foregroundColor")

    private val nullableStyleGradientColorResponseAdapter: JsonAdapter<StyleGradientColorResponse?> =
            moshi.adapter<StyleGradientColorResponse?>(StyleGradientColorResponse::class.java, emptySet(),
                    "backgroundGradient")

    /**
     * Shared by fontName, textAlignment, verticalAlignment and horizontalAlignment, which are
     * taken as any string or null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "fontName")

    private val nullableStyleBackgroundImageResponseAdapter: JsonAdapter<StyleBackgroundImageResponse?> =
            moshi.adapter<StyleBackgroundImageResponse?>(StyleBackgroundImageResponse::class.java, emptySet(),
                    "backgroundImage")

    /**
     * Caches the reflected default-argument constructor; Volatile makes a value stored by one
     * thread visible to others, and threads that race on the first partial object may each do the
     * same lookup, with the later write replacing an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<StyleResponse>? = null

    override fun fromJson(reader: JsonReader): StyleResponse {
        // Every property starts as null; for a key that never appears, that null is passed but
        // ignored, because its mask bit stays set and the synthetic constructor applies the
        // default.
        var width: Double? = null
        var height: Double? = null
        var marginLeading: Double? = null
        var marginTop: Double? = null
        var marginTrailing: Double? = null
        var marginBottom: Double? = null
        var paddingLeading: Double? = null
        var paddingTop: Double? = null
        var paddingBottom: Double? = null
        var paddingTrailing: Double? = null
        var cornerRadius: Double? = null
        var shadow: StyleShadowResponse? = null
        var foregroundColor: StyleColorResponse? = null
        var backgroundColor: StyleColorResponse? = null
        var backgroundGradient: StyleGradientColorResponse? = null
        var borderColor: StyleColorResponse? = null
        var borderWidth: Double? = null
        var fontName: String? = null
        var fontSize: Double? = null
        var letterSpacing: Double? = null
        var lineHeight: Double? = null
        var textAlignment: String? = null
        var verticalAlignment: String? = null
        var horizontalAlignment: String? = null
        var backgroundImage: StyleBackgroundImageResponse? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index, or -1 without
            // consuming the name when the key is unknown.
            when (reader.selectName(this.options)) {
                -1 ->  {
                    // The name and its whole value, nested objects included, are skipped, so extra
                    // fields in the JSON do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->  {
                    // A key that appears twice overwrites the earlier value; an explicit JSON null
                    // still clears the bit, so null is kept as the real value instead of being
                    // replaced by a default.
                    width = this.nullableDoubleAdapter.fromJson(reader)
                    // 0xfffffffe clears bit 0 only; each case below clears the bit matching its
                    // own index, e.g. case 11 (shadow) uses 0xfffff7ff to clear bit 11.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 ->  {
                    height = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 ->  {
                    marginLeading = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 ->  {
                    marginTop = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 ->  {
                    marginTrailing = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 ->  {
                    marginBottom = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 ->  {
                    paddingLeading = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 ->  {
                    paddingTop = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 ->  {
                    paddingBottom = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 ->  {
                    paddingTrailing = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 ->  {
                    cornerRadius = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 ->  {
                    // Reads the whole nested shadow object; an error raised while parsing it, such
                    // as a missing color, propagates out of this fromJson.
                    shadow = this.nullableStyleShadowResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 ->  {
                    foregroundColor = this.nullableStyleColorResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 ->  {
                    backgroundColor = this.nullableStyleColorResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 ->  {
                    backgroundGradient = this.nullableStyleGradientColorResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 ->  {
                    borderColor = this.nullableStyleColorResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 ->  {
                    borderWidth = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 ->  {
                    fontName = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 ->  {
                    fontSize = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 ->  {
                    letterSpacing = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 ->  {
                    lineHeight = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 ->  {
                    textAlignment = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 ->  {
                    verticalAlignment = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 ->  {
                    horizontalAlignment = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 ->  {
                    backgroundImage = this.nullableStyleBackgroundImageResponseAdapter.fromJson(reader)
                    // Bit 24 is the last property bit, so the 25 properties occupy bits 0 through
                    // 24.
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfe000000 has bits 0 to 24 cleared, meaning all 25 keys appeared, even if some held
        // null; JSON with only width and shadow leaves mask0 at -1 and ~1 and ~(1 shl 11) =
        // 0xfffff7fe, which fails this test and takes the reflective path.
        if (mask0 == 0xfe000000L.toInt()) {
            // Every value is known here, so no defaults are needed and no reflection is used.
            return StyleResponse(width, height, marginLeading, marginTop, marginTrailing, marginBottom,
                    paddingLeading, paddingTop, paddingBottom, paddingTrailing, cornerRadius, shadow, foregroundColor,
                    backgroundColor, backgroundGradient, borderColor, borderWidth, fontName, fontSize, letterSpacing,
                    lineHeight, textAlignment, verticalAlignment, horizontalAlignment, backgroundImage)
        } else {
            // Some properties are missing: use the synthetic constructor that fills in their defaults.
            var constructor: Constructor<StyleResponse>? = this.constructorRef
            // The reflective lookup runs only while no constructor has been cached.
            if (constructor == null) {
                // Kotlin's default-argument constructor takes the 25 parameter types in
                // declaration order, then an Int mask and a DefaultConstructorMarker; this list
                // must match StyleResponse's primary constructor exactly or getDeclaredConstructor
                // throws NoSuchMethodException.
                constructor =
                        StyleResponse::class.java.getDeclaredConstructor(Double::class.javaObjectType, Double::class.javaObjectType,
                        Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
                        Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
                        Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
                        StyleShadowResponse::class.java, StyleColorResponse::class.java, StyleColorResponse::class.java,
                        StyleGradientColorResponse::class.java, StyleColorResponse::class.java, Double::class.javaObjectType,
                        String::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
                        Double::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                        StyleBackgroundImageResponse::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
            }

            // For each bit still set in mask0, the constructor ignores the value at that position
            // and uses StyleResponse's declared default; the trailing null fills the marker
            // parameter.
            return constructor!!.newInstance(width, height, marginLeading, marginTop,
                    marginTrailing, marginBottom, paddingLeading, paddingTop, paddingBottom, paddingTrailing,
                    cornerRadius, shadow, foregroundColor, backgroundColor, backgroundGradient, borderColor,
                    borderWidth, fontName, fontSize, letterSpacing, lineHeight, textAlignment, verticalAlignment,
                    horizontalAlignment, backgroundImage, mask0, null)
        }
    }

    /**
     * value_ must be non-null; a null StyleResponse can only be written through the nullSafe()
     * wrapper named in the message.
     */
    override fun toJson(writer: JsonWriter, value_: StyleResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Every key is written in options order even when its value is null; whether a null
            // property's name and value appear in the output depends on the writer's
            // serializeNulls setting.
            writer.beginObject()
            writer.name("width")
            this.nullableDoubleAdapter.toJson(writer, value_.width)
            writer.name("height")
            this.nullableDoubleAdapter.toJson(writer, value_.height)
            writer.name("marginLeading")
            this.nullableDoubleAdapter.toJson(writer, value_.marginLeading)
            writer.name("marginTop")
            this.nullableDoubleAdapter.toJson(writer, value_.marginTop)
            writer.name("marginTrailing")
            this.nullableDoubleAdapter.toJson(writer, value_.marginTrailing)
            writer.name("marginBottom")
            this.nullableDoubleAdapter.toJson(writer, value_.marginBottom)
            writer.name("paddingLeading")
            this.nullableDoubleAdapter.toJson(writer, value_.paddingLeading)
            writer.name("paddingTop")
            this.nullableDoubleAdapter.toJson(writer, value_.paddingTop)
            writer.name("paddingBottom")
            this.nullableDoubleAdapter.toJson(writer, value_.paddingBottom)
            writer.name("paddingTrailing")
            this.nullableDoubleAdapter.toJson(writer, value_.paddingTrailing)
            writer.name("cornerRadius")
            this.nullableDoubleAdapter.toJson(writer, value_.cornerRadius)
            writer.name("shadow")
            // The shadow's nested adapter writes its color, radius, x and y as an object inside
            // this one.
            this.nullableStyleShadowResponseAdapter.toJson(writer, value_.shadow)
            writer.name("foregroundColor")
            this.nullableStyleColorResponseAdapter.toJson(writer, value_.foregroundColor)
            writer.name("backgroundColor")
            this.nullableStyleColorResponseAdapter.toJson(writer, value_.backgroundColor)
            writer.name("backgroundGradient")
            this.nullableStyleGradientColorResponseAdapter.toJson(writer, value_.backgroundGradient)
            writer.name("borderColor")
            this.nullableStyleColorResponseAdapter.toJson(writer, value_.borderColor)
            writer.name("borderWidth")
            this.nullableDoubleAdapter.toJson(writer, value_.borderWidth)
            writer.name("fontName")
            this.nullableStringAdapter.toJson(writer, value_.fontName)
            writer.name("fontSize")
            this.nullableDoubleAdapter.toJson(writer, value_.fontSize)
            writer.name("letterSpacing")
            this.nullableDoubleAdapter.toJson(writer, value_.letterSpacing)
            writer.name("lineHeight")
            this.nullableDoubleAdapter.toJson(writer, value_.lineHeight)
            writer.name("textAlignment")
            this.nullableStringAdapter.toJson(writer, value_.textAlignment)
            writer.name("verticalAlignment")
            this.nullableStringAdapter.toJson(writer, value_.verticalAlignment)
            writer.name("horizontalAlignment")
            this.nullableStringAdapter.toJson(writer, value_.horizontalAlignment)
            writer.name("backgroundImage")
            this.nullableStyleBackgroundImageResponseAdapter.toJson(writer, value_.backgroundImage)
            writer.endObject()
        }
    }

    public override fun toString(): String {
        // Capacity 35 is the exact result length: 21 for "GeneratedJsonAdapter(", 13 for
        // "StyleResponse" and 1 for the closing parenthesis.
        val sb = StringBuilder(35)
        sb.append("GeneratedJsonAdapter(").append("StyleResponse").append(')')
        return sb.toString()
    }
}
