/*
 * Saves the picked company's name as the cloak's label and reports a failed save as an
 * UpdateWebsite error.
 */
package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.features.search.company.CompanySearchListItem

internal suspend fun CloakDetailSettingsViewModel.onNewWebsiteSelected(item: CompanySearchListItem) {
    // Only the item's name is sent to the repository.
    identitiesRepository.updateCloakLabel(identityId, item.name)
        .onFailure {
            errorEvents.tryEmit(CloakSettingsError(CloakSettingsErrorType.UpdateWebsite, RequestError.toRequestError(it)))
        }
}
