package app.android.cloaked.domain.entities.cards

/**
 * State of a card transaction; value is the status string the server sends.
 */
enum class CardTransactionStatus(val value: String) {
    Pending("pending"),
    Settled("settled"),
    Declined("declined"),
    Unknown("unknown");

    companion object {
        fun fromValue(value: String?): CardTransactionStatus = entries.firstOrNull { it.value == value } ?: Unknown

        fun fromString(value: String?): CardTransactionStatus = fromValue(value)
    }
}
