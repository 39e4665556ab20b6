package app.android.cloaked.domain.entities.cards

import kotlin.math.abs
import kotlin.math.roundToLong

/** An amount of money in minor currency units (e.g. cents). */
class MonetaryValue(val amount: Long, val currency: Currency) {
    /** The difference of two amounts, in this amount's currency. */
    operator fun minus(other: MonetaryValue): MonetaryValue = MonetaryValue(amount - other.amount, currency)

    /** The currency symbol followed by the decimal amount, without thousands separators. */
    fun format(): String = "${currency.symbol}${toDecimalString()}"

    /**
     * Splits minor units into whole and fraction parts; e.g. 1205 gives "12.05", while 1200 gives
     * "12" with no trailing zeros.
     */
    fun toDecimalString(): String {
        val whole = abs(amount / 100)
        val fraction = abs(amount % 100)
        val sign = if (amount < 0) "-" else ""
        return if (fraction == 0L) "$sign$whole" else "$sign$whole.${"$fraction".padStart(2, '0')}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MonetaryValue) return false
        return amount == other.amount && currency == other.currency
    }

    override fun hashCode(): Int {
        var result = amount.hashCode()
        result = 31 * result + currency.hashCode()
        return result
    }

    override fun toString(): String = "MonetaryValue(amount=$amount, currency=$currency)"

    companion object {
        /**
         * Parses a decimal amount such as "12.50" into US dollars.
         * Returns null when the input is empty, isn't a number, or has more than two
         * decimal places (e.g. "1.234").
         */
        fun parse(amount: String): MonetaryValue? {
            // An empty string is rejected up front, before the decimal-place check and the number
            // conversion.
            if (amount.isEmpty()) return null
            // Reject fractions of a minor unit, e.g. "1.234".
            if ("." in amount && amount.substringAfter(".").length > 2) return null
            val dollars = amount.removeSuffix(".").toDoubleOrNull() ?: return null
            // Rounding after scaling absorbs floating-point error; e.g. 0.29 * 100 is 28.999…,
            // which must still become 29 cents.
            val minorUnits = (dollars * 100).roundToLong()
            return MonetaryValue(minorUnits, Currency.UsDollar)
        }
    }
}
