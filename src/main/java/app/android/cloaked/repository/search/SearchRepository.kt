package app.android.cloaked.repository.search

import kotlinx.coroutines.flow.Flow

/**
 * Each search returns a Flow of unspecified element type. Collectors must cast the values they
 * receive.
 */
interface SearchRepository {
    fun searchForCloaksByEmail(query: String): Flow<*>
    fun searchForCloaksByPhoneNumber(query: String): Flow<*>
    fun searchForCloaksByNameOrWebsite(query: String): Flow<*>
    fun searchForCloaksByFilter(query: String): Flow<*>
    fun searchForCloaksByUsername(query: String): Flow<*>
    fun searchCloaks(query: String): Flow<*>
}
