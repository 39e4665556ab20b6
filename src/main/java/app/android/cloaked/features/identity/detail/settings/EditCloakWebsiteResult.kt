/*
 * Carries the chosen company back to the caller; null means the website was removed.
 */
package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.features.search.company.CompanySearchListItem

data class EditCloakWebsiteResult(
    val newWebsite: CompanySearchListItem?,
)
