/*
 * Holds one card transaction's data: the card and identity it belongs to, an optional funding
 * source, its status, amount, time, description, category, an optional rejection reason and a
 * note.
 */
package app.android.cloaked.domain.entities.cards

import java.time.ZonedDateTime

data class CardTransaction(
    val id: CardTransactionId,
    val cardId: CloakedCardId,
    val identityId: Long,
    val fundingSourceId: FundingSourceId?,
    val status: CardTransactionStatus,
    val amount: MonetaryValue,
    val date: ZonedDateTime,
    val description: String,
    val category: String,
    val rejectionReason: String?,
    val note: String,
) {

    companion object {
        /**
         * Sample instance with "0" ids and an amount of 100 US dollars; its date comes from
         * ZonedDateTime.now() once, at class initialization, so every read returns the same
         * timestamp.
         */
        val DEFAULT = CardTransaction(
            id = CardTransactionId("0"),
            cardId = CloakedCardId("0"),
            identityId = 0L,
            fundingSourceId = FundingSourceId("0"),
            status = CardTransactionStatus.Unknown,
            amount = MonetaryValue(100, Currency.UsDollar),
            date = ZonedDateTime.now(),
            description = "merchant",
            category = "category",
            rejectionReason = null,
            note = "",
        )
    }
}
