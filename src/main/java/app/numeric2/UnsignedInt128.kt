/*
 * Holds an unsigned 128-bit integer as two Longs read as unsigned bits, high and low. Parser.parse
 * builds a value from decimal text by repeatedly multiplying by 10^9 and adding the next chunk,
 * using the times and plus operators. toString works the other way, dividing by 10^9 again and
 * again, with each quotient and remainder passed through a DivisionResult.
 */
package app.numeric2

class UnsignedInt128(
    val high: Long,
    val low: Long
) : Comparable<UnsignedInt128> {
    override fun compareTo(other: UnsignedInt128): Int {
        // Each half is compared as unsigned, so a high of -1 (all bits set) ranks above any
        // nonnegative high. The low halves decide only when the high halves are equal.
        val highCmp = high.toULong().compareTo(other.high.toULong())
        return if (highCmp == 0) {
            low.toULong().compareTo(other.low.toULong())
        } else {
            highCmp
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as UnsignedInt128
        if (high != other.high) return false
        if (low != other.low) return false
        return true
    }

    override fun hashCode(): Int {
        var result = high.hashCode()
        result = 31 * result + low.hashCode()
        return result
    }

    override fun toString(): String {
        var result: StringBuilder? = null
        var temp = this
        while (true) {
            val divisionResult: Parser.DivisionResult = if (temp.high != 0L || temp.low != 0L) {
                // Long division by 10^9, one 32-bit digit at a time from the top.
                val tempHigh: ULong = temp.high.toULong()
                val tempLow: ULong = temp.low.toULong()
                val divisor = 1_000_000_000uL
                // Each partial dividend is a remainder below 10^9, shifted up 32 bits, plus one
                // 32-bit digit. It stays under 2^62, and each quotient fits in 32 bits.
                val highHigh = tempHigh shr 32
                val quotient1 = highHigh / divisor
                val part2 = ((highHigh % divisor) shl 32) + (tempHigh and 0xFFFFFFFFuL)
                val quotient2 = part2 / divisor
                val part3 = ((part2 % divisor) shl 32) + (tempLow shr 32)
                val quotient3 = part3 / divisor
                val part4 = ((part3 % divisor) shl 32) + (tempLow and 0xFFFFFFFFuL)
                val quotient4 = part4 / divisor
                val remainder = (part4 % divisor).toInt()
                // Quotient digits recombine in pairs into the two halves. For example, 10^9 gives
                // quotient 1 and remainder 0.
                Parser.DivisionResult(
                    UnsignedInt128(((quotient1 shl 32) + quotient2).toLong(), ((quotient3 shl 32) + quotient4).toLong()),
                    remainder
                )
            } else {
                // Zero takes this branch, so it prints as "0".
                Parser.DivisionResult(ZERO, 0)
            }
            val dTxt = divisionResult.remainder.toUInt().toString()
            temp = divisionResult.quotient
            // The chunk with a zero quotient is the most significant one and is the only one left
            // unpadded.
            if (temp == ZERO) {
                return if (result == null) {
                    dTxt
                } else {
                    result.insert(0, dTxt)
                    result.toString()
                }
            }
            if (result == null) result = StringBuilder(38)
            // Lower chunks are left-padded to nine digits. For 10^9, the first pass stores
            // 000000000 and the second prepends 1, giving 1000000000.
            val txtLengthDiff: Int = 9 - dTxt.length
            result.insert(0, dTxt)
            result.insert(0, "0".repeat(txtLengthDiff))
        }
    }

    companion object {
        val ZERO = UnsignedInt128(0L, 0L)
    }

    internal object Parser {

        // 128-bit by 32-bit multiplication, keeping the low 128 bits.
        @Suppress("NOTHING_TO_INLINE")
        internal inline operator fun UnsignedInt128.times(u: UInt): UnsignedInt128 {
            val factor = u.toULong()
            val lowValue = low.toULong()
            val highValue = high.toULong()
            // A 32-bit limb times a 32-bit factor, plus a 32-bit carry, is at most 2^64 - 2^32, so
            // no step overflows a ULong. Carries move up through shr 32, and bits past 128 are
            // dropped by the final shl 32.
            val lowLow = (lowValue and 0xFFFFFFFFuL) * factor
            val lowHigh = (lowValue shr 32) * factor + (lowLow shr 32)
            val highLow = (highValue and 0xFFFFFFFFuL) * factor + (lowHigh shr 32)
            val newLow = (lowHigh shl 32) + (lowLow and 0xFFFFFFFFuL)
            val newHigh = (((highValue shr 32) * factor + (highLow shr 32)) shl 32) + (highLow and 0xFFFFFFFFuL)
            return UnsignedInt128(high = newHigh.toLong(), low = newLow.toLong())
        }

        // Adds a 32-bit value, carrying into the high half.
        @Suppress("NOTHING_TO_INLINE")
        internal inline operator fun UnsignedInt128.plus(u: UInt): UnsignedInt128 {
            val newLow = u.toULong() + low.toULong()
            // An unsigned sum smaller than an operand means the low half wrapped, so one is
            // carried into high.
            val newHigh = if (newLow < low.toULong()) high + 1L else high
            return UnsignedInt128(high = newHigh, low = newLow.toLong())
        }

        internal fun parse(startString: String): UnsignedInt128 {
            require(startString.isNotEmpty())
            var string = startString
            if (string[0] == '0') {
                if (string.length == 1) return ZERO
                // An all-zero string such as "000" becomes empty here and returns ZERO.
                string = string.replace(Regex("^0+"), "")
                if (string.isEmpty()) return ZERO
            }
            var result = ZERO
            while (string.isNotEmpty()) {
                // The first chunk takes length modulo 9 digits, so every later chunk has exactly
                // nine. For "12345678901" this reads "12", then "345678901", giving 12 * 10^9 +
                // 345678901.
                val read = string.length.rem(9).let { if (it == 0) 9 else it }
                val txt = string.substring(0, read)
                val atomic = txt.toUInt()
                val resultBefore = result
                result *= 1_000_000_000u
                result += atomic
                // Throws IllegalArgumentException if the new value compares below the previous
                // one, which a wrap past 128 bits can produce.
                require(result >= resultBefore)
                string = string.substring(read)
            }
            return result
        }

        /**
         * Pairs the quotient and remainder of one division by 10^9 in toString.
         */
        internal class DivisionResult(
            val quotient: UnsignedInt128,
            val remainder: Int
        ) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is DivisionResult) return false
                if (quotient != other.quotient) return false
                if (remainder != other.remainder) return false
                return true
            }

            override fun hashCode(): Int {
                var result = quotient.hashCode()
                result = 31 * result + remainder.hashCode()
                return result
            }

            override fun toString(): String {
                return "DivisionResult(quotient=$quotient, remainder=${remainder.toUInt()})"
            }
        }
    }
}
