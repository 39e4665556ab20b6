/*
 * Supplies an implementation of the password-creation actions in which every handler returns Unit,
 * so callers can be given actions that have no effect.
 */
package app.android.cloaked.features.datadeletion.onboarding.passwords

import app.android.cloaked.features.search.company.CompanySearchListItem

class FakeDDCreatePasswordActions : DDCreatePasswordActions {
    override fun onWebsiteSelected(website: SuggestedWebsite) = Unit
    override fun onSearchResultClicked(result: CompanySearchListItem) = Unit
    override fun onImporterInfoClicked() = Unit
    override fun onSearchClicked(isMainScreen: Boolean) = Unit
}
