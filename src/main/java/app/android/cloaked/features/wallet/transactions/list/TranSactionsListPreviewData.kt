/*
 * Builds one sample transaction for every status except Unknown, for use in list previews. The
 * index of each status drives every field that varies, so the samples differ in id, amount and
 * date while sharing card, identity and description.
 */
package app.android.cloaked.features.wallet.transactions.list

import app.android.cloaked.domain.entities.cards.CardTransaction
import app.android.cloaked.domain.entities.cards.CardTransactionId
import app.android.cloaked.domain.entities.cards.CardTransactionStatus
import app.android.cloaked.domain.entities.cards.CloakedCardId
import app.android.cloaked.domain.entities.cards.Currency
import app.android.cloaked.domain.entities.cards.MonetaryValue
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.wallet.transactions.common.CardTransactionWithIdentity
import java.time.ZonedDateTime

/**
 * Sample transactions for the transaction list previews.
 */
object TranSactionsListPreviewData {
    /**
     * With three statuses left after filtering, the indexes 0 to 2 give ids transaction-0 to
     * transaction-2 and amounts 1250, 2500 and 3750. The day in the date string is "1" followed by
     * the index, so the string stays parseable only while there are at most ten samples.
     */
    val transactions: List<CardTransactionWithIdentity> =
        CardTransactionStatus.entries.filter { it != CardTransactionStatus.Unknown }.mapIndexed { index, status ->
            CardTransactionWithIdentity(
                transaction = CardTransaction(
                    id = CardTransactionId("transaction-$index"),
                    cardId = CloakedCardId("card"),
                    identityId = 1L,
                    fundingSourceId = null,
                    status = status,
                    amount = MonetaryValue(1250L * (index + 1), Currency.UsDollar),
                    date = ZonedDateTime.parse("2023-04-1${index}T12:00:00Z"),
                    description = "Coffee shop",
                    category = "Food",
                    rejectionReason = null,
                    note = "",
                ),
                identityId = 1L,
                identityName = "Coffee shop",
                identityWebsite = "coffee.example",
                identityThumbnail = IdentityThumbnailUiModel.placeholder,
            )
        }
}
