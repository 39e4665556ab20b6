/*
 * Declares the user actions of the password-creation onboarding screen, so either the real view
 * model or a no-op fake can handle them.
 */
package app.android.cloaked.features.datadeletion.onboarding.passwords

import app.android.cloaked.features.search.company.CompanySearchListItem

interface DDCreatePasswordActions {
    fun onWebsiteSelected(website: SuggestedWebsite)
    fun onSearchResultClicked(result: CompanySearchListItem)
    fun onImporterInfoClicked()
    fun onSearchClicked(isMainScreen: Boolean)
}
