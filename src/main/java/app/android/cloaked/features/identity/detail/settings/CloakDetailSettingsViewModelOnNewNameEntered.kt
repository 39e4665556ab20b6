/*
 * Asks the repository to rename the view model's cloak; success emits nothing here, while a
 * failure becomes an UpdateName error event.
 */
package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.datasource.network.base.RequestError

private suspend fun CloakDetailSettingsViewModel.onNewNameEntered(newName: String) {
    identitiesRepository.renameCloak(identityId, newName)
        .onFailure {
            errorEvents.tryEmit(CloakSettingsError(CloakSettingsErrorType.UpdateName, RequestError.toRequestError(it)))
        }
}
