/*
 * Dagger assisted factory that builds CloakDetailCustomFieldsViewModel from its injected
 * dependencies plus two arguments given at call time.
 */
package app.android.cloaked.features.identity.detail.customfields

import app.android.cloaked.domain.entities.Cloak
import dagger.assisted.AssistedFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

@AssistedFactory
interface CloakDetailCustomFieldsViewModelFactory {

    /**
     * The caller's edit-mode flow is handed over as the same mutable object, so both sides observe
     * one edit-mode state.
     */
    fun create(
        identityFlow: Flow<Cloak>,
        inEditMode: MutableStateFlow<Boolean>,
    ): CloakDetailCustomFieldsViewModel
}
