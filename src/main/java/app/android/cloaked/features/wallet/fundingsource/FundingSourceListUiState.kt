/*
 * Immutable snapshot of what the funding source list screen shows at one moment.
 */
package app.android.cloaked.features.wallet.fundingsource

import app.android.cloaked.domain.entities.cards.FundingSourceType

internal data class FundingSourceListUiState(
    val items: List<FundingSourceUiModel>,
    val availableFundingSourceTypes: List<FundingSourceType>
)
