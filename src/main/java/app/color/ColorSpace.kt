package app.color

import app.graphics.ColorConversion

/**
 * Color space that maps colors to and from XYZ coordinates.
 *
 * @property id Identifier of the color space, between -1 and 63
 * @property model Packed color model; its upper 32 bits hold the number of components
 * @property name Name of the color space
 */
abstract class ColorSpace(val id: Int, val model: Long, val name: String) {
    /**
     * Construction fails with IllegalArgumentException for an empty name or an id outside -1..63,
     * so every instance has both checks passed.
     */
    init {
        require(name.isNotEmpty()) { "The name of a color space cannot be null and must contain at least 1 character" }
        require(id in -1..63) { "The id must be between -1 and 63" }
    }

    /**
     * Converts the components in [v].
     * @param v The components to convert
     * @return The converted components
     */
    abstract fun fromXyz(v: FloatArray): FloatArray

    /**
     * Converts the given components with [toXyz] and packs the first two results into a Long.
     * @param x The first component
     * @param y The second component
     * @param z The third component
     * @return The first result in the upper 32 bits and the second in the lower 32 bits, as raw float bits
     */
    open fun packXyz(x: Float, y: Float, z: Float): Long {
        val xyz = floatArrayOf(x, y, z)
        val fromXyz = toXyz(xyz)
        // The mask is needed because toLong sign-extends; for example, -1.0f has raw bits
        // 0xBF800000, which toLong turns into 0xFFFFFFFFBF800000 and would overwrite the upper
        // half.
        return (fromXyz[0].toRawBits().toLong() shl 32) or (fromXyz[1].toRawBits().toLong() and 0xffffffffL)
    }

    /**
     * Converts the given components with [toXyz] and returns the third result.
     * @param x The first component
     * @param y The second component
     * @param z The third component
     * @return The third converted component
     */
    open fun getZ(x: Float, y: Float, z: Float): Float {
        // This runs toXyz on all three components again and keeps only the third result.
        return toXyz(floatArrayOf(x, y, z))[2]
    }

    /**
     * Converts the components in [v].
     * @param v The components to convert
     * @return The converted components
     */
    abstract fun toXyz(v: FloatArray): FloatArray

    /**
     * Converts the given components with [fromXyz] and builds a color in the [destination] color space.
     * @param r The first component of the color to convert
     * @param g The second component of the color to convert
     * @param b The third component of the color to convert
     * @param alpha Alpha value
     * @param destination The color space of the result
     * @return The packed color
     */
    open fun transform(
        r: Float,
        g: Float,
        b: Float,
        alpha: Float,
        destination: ColorSpace
    ): Long {
        // Sized by the component count stored in the upper 32 bits of the model
        val components = FloatArray((model shr 32).toInt())
        // The model must give at least three components or these writes throw
        // ArrayIndexOutOfBoundsException; any entries beyond the third stay 0.
        components[0] = r
        components[1] = g
        components[2] = b
        val xyz = fromXyz(components)
        return ColorConversion.toColor(xyz[0], xyz[1], xyz[2], alpha, destination)
    }

    /**
     * Returns the minimum value for component `component`.
     * @param component The index of the component
     * @return The minimum value
     */
    abstract fun getMinValue(component: Int): Float

    /**
     * Returns the maximum value for component `component`.
     * @param component The index of the component
     * @return The maximum value
     */
    abstract fun getMaxValue(component: Int): Float

    /**
     * Indicates whether this color space uses the sRGB transfer functions.
     *
     * @return False unless overridden
     */
    open fun isSrgb(): Boolean {
        return false
    }

    /**
     * @param other the object to compare this color space with.
     * @return true if other is of the same class and has the same name,
     * model, and id as this object, false otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Comparing javaClass means a subclass instance never equals a base-class instance, which
        // keeps equals symmetric.
        if (other == null || javaClass != other.javaClass) {
            return false
        }

        val that = other as ColorSpace
        if (this.id != that.id) {
            return false
        }

        // The model is compared through ColorModel.areEqual rather than ==.
        return this.name == that.name && ColorModel.areEqual(this.model, that.model)
    }

    /**
     * @return An integer hash code for this color space.
     */
    override fun hashCode(): Int {
        // The hash combines the same three fields that equals compares.
        var result = name.hashCode()
        result = 31 * result + model.hashCode()
        result = 31 * result + id
        return result
    }

    /**
     * @return A string with the name, id and model of this color space.
     */
    final override fun toString(): String {
        return "$name (id=$id, model=${ColorModel.nameOf(model)})"
    }
}
