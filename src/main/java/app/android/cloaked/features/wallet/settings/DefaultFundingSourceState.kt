/*
 * Holds a funding source for display, which may be null, plus a loading flag.
 */
package app.android.cloaked.features.wallet.settings

import app.android.cloaked.features.wallet.fundingsource.FundingSourceUiModel

data class DefaultFundingSourceState(
    val isLoading: Boolean,
    val fundingSource: FundingSourceUiModel?
)
