/*
 * Pairs a spending period with a monetary cap, with value equality over both properties.
 */
package app.android.cloaked.domain.entities.cards

class SpendingLimitSetting(
    val period: SpendingPeriod,
    val value: MonetaryValue,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpendingLimitSetting) return false
        // Comparing value uses MonetaryValue equality, so amount and currency must both match.
        return period == other.period && value == other.value
    }

    override fun hashCode(): Int {
        var result = period.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String = "SpendingLimitSetting(period=$period, value=$value)"
}
