/*
 * Maps a stored card transaction record to the domain CardTransaction by wrapping its raw ids in
 * typed id classes and turning its stored status and date into domain values.
 */
package app.android.cloaked.database.model

import app.android.cloaked.database.toZonedDateTime
import app.android.cloaked.domain.entities.cards.CardTransaction
import app.android.cloaked.domain.entities.cards.CardTransactionId
import app.android.cloaked.domain.entities.cards.CardTransactionStatus
import app.android.cloaked.domain.entities.cards.CloakedCardId
import app.android.cloaked.domain.entities.cards.Currency
import app.android.cloaked.domain.entities.cards.FundingSourceId
import app.android.cloaked.domain.entities.cards.MonetaryValue

/**
 * A null funding source id stays null instead of being wrapped. A null amount becomes zero US
 * dollars, so the result always has a monetary value, and a present amount goes through
 * toMonetaryValue.
 */
fun RmCardTransaction.toCardTransaction(): CardTransaction = CardTransaction(
    id = CardTransactionId(this.id),
    cardId = CloakedCardId(this.cardId),
    identityId = this.identityId,
    fundingSourceId = this.fundingSourceId?.let { FundingSourceId(it) },
    status = CardTransactionStatus.fromString(this.status),
    amount = this.amount?.toMonetaryValue() ?: MonetaryValue(amount = 0, currency = Currency.UsDollar),
    date = this.date.toZonedDateTime(),
    description = this.description,
    category = this.category,
    rejectionReason = this.rejectionReason,
    note = this.note,
)
