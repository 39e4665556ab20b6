/*
 * Implements every action as a no-op, for previews such as changeFundingSourceContentPreview that
 * need actions without a view model.
 */
package app.android.cloaked.features.wallet.fundingsource.change

import app.android.cloaked.domain.entities.cards.FundingSourceType

internal class FakeChangeFundingSourceActions : ChangeFundingSourceActions {
    override fun onSaveButtonClicked() = Unit
    override fun onFundingSourceIdChanged(id: String) = Unit
    override fun onFundingSourceTypeChanged(type: FundingSourceType) = Unit
    override fun onBackClicked() = Unit
}
