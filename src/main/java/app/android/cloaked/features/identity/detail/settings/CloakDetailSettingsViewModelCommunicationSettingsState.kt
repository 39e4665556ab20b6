package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.IdentityCommunicationSettings
import app.android.cloaked.features.identity.communication.CommunicationSettingsUiState

/**
 * Throws ClassCastException if the data is non-null and not IdentityCommunicationSettings. Null
 * data gives null settings. isLoading is true only for Resource.Loading, even when data is
 * present.
 */
private fun communicationSettingsState(cloak: Cloak, resource: Resource<*>): CommunicationSettingsUiState {
    return CommunicationSettingsUiState(
        settings = resource.data as IdentityCommunicationSettings?,
        cloak = cloak,
        isLoading = resource is Resource.Loading,
    )
}
