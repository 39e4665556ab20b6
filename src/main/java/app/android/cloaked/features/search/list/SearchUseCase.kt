/*
 * Search operations behind the screen: two suspending lookups by query, one returning only
 * identities and one returning filtered mixed results.
 */
package app.android.cloaked.features.search.list

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.features.identity.components.SimpleIdentityListItem

interface SearchUseCase {
    suspend fun searchIdentityOnly(query: String): List<SimpleIdentityListItem>

    suspend fun search(
        query: String,
        filterBy: IdentitySearchFilterBy
    ): List<SearchResultHolder>

    /**
     * Unlike the lookups, this call is not suspending and works only on the cloak list it is
     * handed.
     */
    fun filterAndSort(
        list: List<Cloak>,
        sortBy: IdentitySearchSortBy,
        filterBy: IdentitySearchFilterBy
    ): List<IdentityListViewHolder>
}
