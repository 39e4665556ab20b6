/*
 * Suspend handler that passes the company search item picked as the identity name to the card
 * detail view model's onIdentityNameSelected.
 */
package app.android.cloaked.features.wallet.carddetail

import app.android.cloaked.features.search.company.CompanySearchListItem

class IdentityNameSelected(
    private val viewModel: CloakedCardDetailViewModel
) {
    suspend fun invoke(name: CompanySearchListItem) {
        viewModel.onIdentityNameSelected(name)
    }
}
