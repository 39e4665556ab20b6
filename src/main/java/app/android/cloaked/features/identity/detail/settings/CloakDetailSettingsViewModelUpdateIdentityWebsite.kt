/*
 * Sends the new company info for the view model's identity. Success emits nothing; failure emits a
 * website-update settings error that wraps the converted request error.
 */
package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.CompanyInfo

suspend fun CloakDetailSettingsViewModel.updateIdentityWebsite(info: CompanyInfo) {
    identitiesRepository.updateCompanyInfo(identityId, info)
        .onFailure { error ->
            errorEvents.tryEmit(
                CloakSettingsError(CloakSettingsErrorType.UpdateWebsite, RequestError.fromThrowable(error))
            )
        }
}
