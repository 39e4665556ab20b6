/*
 * Holds a card's expiry month and year as strings, with hand-written equality, hashing and a
 * string form, like a data class.
 */
package app.android.cloaked.domain.entities.cards

class CloakedCardExpiry(
    val month: String,
    val year: String
) {
    /**
     * Equal only when both strings match exactly, so "1" and "01" differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is CloakedCardExpiry) return false
        if (month != other.month) return false
        if (year != other.year) return false
        return true
    }

    /**
     * Combines both string hashes with multiplier 31, consistent with equals.
     */
    override fun hashCode(): Int {
        var result = month.hashCode()
        result = 31 * result + year.hashCode()
        return result
    }

    override fun toString(): String {
        return StringBuilder()
            .append("CloakedCardExpiry(month=")
            .append(month)
            .append(", year=")
            .append(year)
            .append(")")
            .toString()
    }
}
