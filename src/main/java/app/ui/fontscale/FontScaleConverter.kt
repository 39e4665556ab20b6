/*
 * Converts font sizes between sp and dp through two paired lookup tables and implements Compose's
 * FontScaleConverter interface. Both directions call the shared Interpolator with the tables
 * swapped: it binary-searches one array and reads the output from the matching index of the other.
 * Two converters are equal when their table contents are equal.
 */
package app.ui.fontscale

import androidx.compose.ui.unit.fontscaling.FontScaleConverter as UnitConverter
import app.math.Interpolation
import java.util.Arrays
import kotlin.math.absoluteValue
import kotlin.math.sign

class FontScaleConverter(
    /** The specific set of Sp values for font scaling */
    val fromSpValues: FloatArray,
    val toDpValues: FloatArray
) : UnitConverter {

    init {
        // Rejecting empty or mismatched tables keeps every index that interpolate reads in range.
        if (fromSpValues.size != toDpValues.size || fromSpValues.isEmpty()) {
            throw IllegalArgumentException("Array lengths must match and be nonzero")
        }
    }

    /**
     * Here toDpValues is the array that gets searched, so it must be sorted ascending just like
     * fromSpValues.
     */
    override fun convertDpToSp(dp: Float): Float = Interpolator.interpolate(dp, toDpValues, fromSpValues)
    override fun convertSpToDp(sp: Float): Float = Interpolator.interpolate(sp, fromSpValues, toDpValues)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontScaleConverter) return false

        return fromSpValues.contentEquals(other.fromSpValues) &&
                toDpValues.contentEquals(other.toDpValues)
    }

    override fun hashCode(): Int {
        var result = fromSpValues.contentHashCode()
        result = 31 * result + toDpValues.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "FontScaleConverter{" +
                "fromSpValues=${fromSpValues.contentToString()}" +
                ", toDpValues=${toDpValues.contentToString()}" +
                '}'
    }

    object Interpolator {

        /**
         * Maps [interpolatee] from [xRange] onto [outputRange], linearly interpolating between
         * existing values. Beyond the last value of [xRange] it keeps the ratio of the last
         * values of [outputRange] and [xRange].
         */
        fun interpolate(interpolatee: Float, xRange: FloatArray, outputRange: FloatArray): Float {
            val absation = interpolatee.absoluteValue
            val sign = sign(interpolatee)
            // The search uses the magnitude, so a negative input maps to the negated result, and
            // xRange must be ascending. With xRange [10, 20] and outputRange [12, 30], an input of
            // 20 hits index 1 and yields 30.
            val index = Arrays.binarySearch(xRange, absation)
            return if (index >= 0) {
                val stored = outputRange[index]
                sign * stored
            } else {
                // A miss returns -(insertion point) - 1, so ins is the first index holding a
                // larger value; an input of 15 returns -2, which gives ins 1.
                val ins = -index - 1
                // Past the last entry, an input of 25 gives ins 2 and a ratio of 30 / 20, so the
                // result is 37.5. An input of -25 gives -37.5 because the signed input is
                // multiplied.
                if (ins - 1 >= xRange.size - 1) {
                    // This one is outside of our xRange.
                    val lastXInRange = xRange[xRange.size - 1]
                    val lastYInRange = outputRange[xRange.size - 1]
                    val ratio =
                        if (lastXInRange != 0f) lastYInRange / lastXInRange else 0f
                    interpolatee * ratio
                } else {
                    val lastXInRange: Float
                    val lastYInRange: Float
                    val nextXInRange: Float
                    val nextYInRange: Float
                    // Below the first entry the segment starts at the origin, so an input of 5 is
                    // placed between 0 and 10, with outputs 0 and 12.
                    if (ins - 1 == -1) {
                        lastXInRange = 0f
                        lastYInRange = 0f
                        nextXInRange = xRange[0]
                        nextYInRange = outputRange[0]
                    } else {
                        lastXInRange = xRange[ins - 1]
                        nextXInRange = xRange[ins]
                        lastYInRange = outputRange[ins - 1]
                        nextYInRange = outputRange[ins]
                    }
                    val result = Interpolation.remapLerp(
                        lastYInRange,
                        nextYInRange,
                        lastXInRange,
                        nextXInRange,
                        absation
                    ) * sign
                    result
                }
            }
        }
    }
}
