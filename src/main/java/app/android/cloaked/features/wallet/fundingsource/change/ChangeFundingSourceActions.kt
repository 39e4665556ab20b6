/*
 * Declares the four user events the change funding source screen reports: save, selecting a
 * funding source or type, and back.
 */
package app.android.cloaked.features.wallet.fundingsource.change

import app.android.cloaked.domain.entities.cards.FundingSourceType

internal interface ChangeFundingSourceActions {
    fun onSaveButtonClicked()
    fun onFundingSourceIdChanged(id: String)
    fun onFundingSourceTypeChanged(type: FundingSourceType)
    fun onBackClicked()
}
