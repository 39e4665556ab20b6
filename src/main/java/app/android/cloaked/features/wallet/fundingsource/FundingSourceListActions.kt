package app.android.cloaked.features.wallet.fundingsource

import app.android.cloaked.domain.entities.cards.FundingSourceId
import app.android.cloaked.domain.entities.cards.FundingSourceType

/**
 * Callbacks the funding source list raises; the screen only reports intent and the implementer
 * decides the navigation.
 */
internal interface FundingSourceListActions {

    /**
     * Navigates back.
     */
    fun onBack()

    /**
     * Navigates to fundingSource detail screen for the selected fundingSource.
     *
     * @param id The fundingSource ID
     */
    fun onFundingSourceClick(id: FundingSourceId)

    /**
     * Navigates to Create funding sources screen for the selected type.
     *
     * @param type The type of fundingsource
     */
    fun onAddFundingSourceClick(type: FundingSourceType)
}
