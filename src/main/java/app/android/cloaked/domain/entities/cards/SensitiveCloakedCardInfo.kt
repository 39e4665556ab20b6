/*
 * Holds a card's expiry, CVV and number, with equality and hashing over all three.
 */
package app.android.cloaked.domain.entities.cards

class SensitiveCloakedCardInfo(
    val expiry: CloakedCardExpiry,
    val cvv: String,
    val cardNumber: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SensitiveCloakedCardInfo) return false
        return cvv == other.cvv &&
            cardNumber == other.cardNumber &&
            expiry == other.expiry
    }

    override fun hashCode(): Int {
        var result = cvv.hashCode()
        result = 31 * result + cardNumber.hashCode()
        result = 31 * result + expiry.hashCode()
        return result
    }

    /**
     * The CVV and card number print as *** so the object's string form never shows them, while
     * expiry is printed as is.
     */
    override fun toString(): String = "SensitiveCloakedCardInfo(cvv=***, cardNumber=***, expiry=$expiry)"
}
