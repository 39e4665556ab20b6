/*
 * Models a stored funding source as a read-only record whose equality, hashing and string form are
 * written by hand over all nine constructor properties. The derived displayName is computed once
 * at construction and takes no part in equality, since it follows from nickname and brand.
 */
package app.android.cloaked.domain.entities.cards

import java.time.ZonedDateTime
import java.util.Locale

class FundingSource(
    val id: FundingSourceId,
    val isAutopayEnabled: Boolean,
    val nickname: String,
    val brand: String,
    val lastFourDigits: String,
    val type: FundingSourceType,
    val isPrimary: Boolean,
    val updatedAt: ZonedDateTime,
    val createdAt: ZonedDateTime,
) {
    /**
     * Nicknames are optional; if none was entered, fall back to the brand name
     * with its first letter capitalized.
     */
    val displayName: String =
        nickname.ifEmpty {
            // For example, an empty nickname with brand "visa" gives "Visa". Titlecasing uses the
            // device's default locale, so the first letter can vary by locale, and an empty brand
            // gives an empty name.
            brand.replaceFirstChar { c -> if (c.isLowerCase()) c.titlecase(Locale.getDefault()) else c.toString() }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FundingSource) return false
        return id == other.id &&
            isAutopayEnabled == other.isAutopayEnabled &&
            nickname == other.nickname &&
            brand == other.brand &&
            lastFourDigits == other.lastFourDigits &&
            type == other.type &&
            isPrimary == other.isPrimary &&
            updatedAt == other.updatedAt &&
            createdAt == other.createdAt
    }

    /**
     * Hashes the same properties in the same order as equals, so equal instances always share a
     * hash code.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + isAutopayEnabled.hashCode()
        result = 31 * result + nickname.hashCode()
        result = 31 * result + brand.hashCode()
        result = 31 * result + lastFourDigits.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + isPrimary.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + createdAt.hashCode()
        return result
    }

    override fun toString(): String =
        "FundingSource(id=$id, isAutopayEnabled=$isAutopayEnabled, nickname=$nickname, " +
            "brand=$brand, lastFourDigits=$lastFourDigits, type=$type, isPrimary=$isPrimary, " +
            "updatedAt=$updatedAt, createdAt=$createdAt)"

    companion object {
        /**
         * Exposes sample as a static field to Java callers. Both timestamps are read when the
         * companion is first initialised, by two separate now() calls, so they can differ
         * slightly.
         */
        @JvmField
        val sample =
            FundingSource(
                id = FundingSourceId("id"),
                isAutopayEnabled = false,
                nickname = "Funding source 1",
                brand = "Mastercard",
                lastFourDigits = "1234",
                type = FundingSourceType.Credit,
                isPrimary = true,
                updatedAt = ZonedDateTime.now(),
                createdAt = ZonedDateTime.now(),
            )
    }
}
