package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.datasource.network.base.RequestError

/**
 * Passing null clears the company info. A failure is tagged RemoveWebsite.
 */
private suspend fun CloakDetailSettingsViewModel.onRemoveWebsiteConfirmed() {
    identitiesRepository.updateCompanyInfo(identityId, null)
        .onFailure {
            errorEvents.tryEmit(CloakSettingsError(CloakSettingsErrorType.RemoveWebsite, RequestError.toRequestError(it)))
        }
}
