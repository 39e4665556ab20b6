/*
 * Callbacks the search screen's composables invoke for query and search-mode changes, loading,
 * filter, sort, number cleanup, and taps on contacts or identities.
 */
package app.android.cloaked.features.search.list

import app.android.cloaked.domain.entities.ContactId

interface SearchScreenActions {

    fun onQueryChanged(query: String)
    fun onSearchActiveChanged(active: Boolean)
    fun onLoadingChanged(isLoading: Boolean)

    fun onFilterClick()
    fun onSortClick()
    fun openNumberCleanup()

    fun onContactClick(contactId: ContactId)

    fun onIdentityClick(identityId: Long)

    fun onIdentityActionClick(identityId: Long)
}
