/*
 * Maps the network funding source onto the domain entity, and the provider string chooses the
 * funding source type.
 */
package app.android.cloaked.datasource.network.models.cards

import app.android.cloaked.domain.entities.cards.FundingSource
import app.android.cloaked.domain.entities.cards.FundingSourceId
import app.android.cloaked.domain.entities.cards.FundingSourceType

/**
 * A null last four digits or nickname becomes an empty string. Any provider other than the three
 * listed makes error() throw IllegalStateException, so one unknown provider fails the whole
 * mapping.
 */
fun FundingSourceDTO.toFundingSource(): FundingSource = FundingSource(
    id = FundingSourceId(id),
    lastFourDigits = panLastFourDigits ?: "",
    brand = cardBrand,
    type = when (provider) {
        "plaid_stripe_flow_ach" -> FundingSourceType.ACH
        "stripe_flow_credit" -> FundingSourceType.Credit
        "stripe_flow_debit" -> FundingSourceType.Debit
        else -> error("Unexpected funding source type encountered: $provider")
    },
    isAutopayEnabled = isAutoDebit,
    nickname = nickname ?: "",
    isPrimary = primary,
    updatedAt = updatedAt,
    createdAt = createdAt,
)
