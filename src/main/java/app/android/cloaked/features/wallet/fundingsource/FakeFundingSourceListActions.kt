/*
 * Implements the list actions with empty bodies so the list content can be composed without a
 * ViewModel or navigator, as the sample in ComposableSingletons does.
 */
package app.android.cloaked.features.wallet.fundingsource

import app.android.cloaked.domain.entities.cards.FundingSourceId
import app.android.cloaked.domain.entities.cards.FundingSourceType

internal class FakeFundingSourceListActions : FundingSourceListActions {
    /**  ------------------------------------------------------------
     *   FundingSourceListActions implementation
     *   -------------------------------------------------------------
     */
    override fun onBack() = Unit

    override fun onFundingSourceClick(id: FundingSourceId) = Unit

    override fun onAddFundingSourceClick(type: FundingSourceType) = Unit
}
