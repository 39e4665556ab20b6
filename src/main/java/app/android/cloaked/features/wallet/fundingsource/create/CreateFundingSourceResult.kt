/*
 * Pairs a message string with a funding source that may be null.
 */
package app.android.cloaked.features.wallet.fundingsource.create

import app.android.cloaked.domain.entities.cards.FundingSource

data class CreateFundingSourceResult(
    val message: String,
    val fundingSource: FundingSource?
)
