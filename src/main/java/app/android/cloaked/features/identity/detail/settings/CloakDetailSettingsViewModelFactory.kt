/*
 * Dagger assisted-injection factory that builds a CloakDetailSettingsViewModel around a
 * caller-supplied flow of a possibly absent Cloak.
 */
package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.domain.entities.Cloak
import dagger.assisted.AssistedFactory
import kotlinx.coroutines.flow.Flow

@AssistedFactory
interface CloakDetailSettingsViewModelFactory {
    fun createViewModel(cloakFlow: Flow<Cloak?>): CloakDetailSettingsViewModel
}
