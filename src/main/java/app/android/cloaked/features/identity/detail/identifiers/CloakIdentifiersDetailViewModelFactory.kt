/*
 * Declares the Hilt assisted factory that builds the identifiers view model from a flow of cloaks.
 */
package app.android.cloaked.features.identity.detail.identifiers

import app.android.cloaked.domain.entities.Cloak
import dagger.assisted.AssistedFactory
import kotlinx.coroutines.flow.Flow

@AssistedFactory
interface CloakIdentifiersDetailViewModelFactory {
    fun create(identityFlow: Flow<Cloak>): CloakIdentifiersDetailViewModel
}
