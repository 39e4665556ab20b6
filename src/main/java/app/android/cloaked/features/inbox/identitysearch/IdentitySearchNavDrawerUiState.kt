/*
 * Holds the drawer's identity lists and query text, and derives display flags from them each time
 * an instance is built.
 */
package app.android.cloaked.features.inbox.identitysearch

import app.android.cloaked.features.identity.components.SimpleIdentityListItem

data class IdentitySearchNavDrawerUiState(
    val favoritesList: List<SimpleIdentityListItem>,
    val allIdentitiesList: List<SimpleIdentityListItem>,
    val searchResults: List<SimpleIdentityListItem>,
    val searchText: String
) {
    companion object {
        /**
         * Starting state: every list and the query are empty, so all four flags are false.
         */
        val EMPTY = IdentitySearchNavDrawerUiState(
            favoritesList = emptyList(),
            allIdentitiesList = emptyList(),
            searchResults = emptyList(),
            searchText = ""
        )
    }

    // Computed properties for UI logic
    val showSearchResults: Boolean = searchText.isNotEmpty() && searchResults.isNotEmpty()
    /**
     * True for a typed query with zero matches; an empty query gives false even when there are no
     * results.
     */
    val showNoResults: Boolean = searchResults.isEmpty() && searchText.isNotEmpty()
    val hasFavorites: Boolean = favoritesList.isNotEmpty()
    val hasAllIdentities: Boolean = allIdentitiesList.isNotEmpty()
}
