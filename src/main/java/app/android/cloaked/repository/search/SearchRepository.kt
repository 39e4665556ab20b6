package app.android.cloaked.repository.search

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.ContactWithCloak
import kotlinx.coroutines.flow.Flow

/**
 * Each search returns a Flow that re-emits when the stored identities or contacts change.
 */
interface SearchRepository {
    fun searchForCloaksByEmail(searchText: String): Flow<List<Cloak>>
    fun searchForCloaksByPhoneNumber(searchText: String): Flow<List<Cloak>>
    fun searchForCloaksByNameOrWebsite(searchText: String): Flow<List<Cloak>>
    fun searchForCloaksByFilter(searchText: String): Flow<List<Cloak>>
    fun searchForCloaksByUsername(searchText: String): Flow<List<Cloak>>
    fun searchCloaks(searchText: String): Flow<List<ContactWithCloak>>
}
