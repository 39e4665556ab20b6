package app.android.cloaked.features.wallet.create

import app.android.cloaked.domain.entities.cards.SpendingLimitSetting
import app.android.cloaked.features.wallet.fundingsource.FundingSourceUiModel

/**
 * Everything the create cloaked card screen shows; a new copy replaces it on each change.
 */
data class CreateCloakedCardUiState(
    val selectOrCreateIdentityData: SelectOrCreateIdentityData,
    /**
     * The selected funding source to use to create the cloaked card, or
     * null when none is selected.
     */
    val fundingSource: FundingSourceUiModel?,
    val spendingLimitSetting: SpendingLimitSetting,
    val createCardButtonState: CreateCardButtonState,
)
