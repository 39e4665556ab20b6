/*
 * No-op SearchScreenActions: every callback, whether query, search-state or loading change, or
 * identity, contact, filter, sort or cleanup click, returns at once without effect, so the search
 * screen can render without a real handler.
 */
package app.android.cloaked.features.search.list

import app.android.cloaked.domain.entities.ContactId

class FakeSearchScreenActions: SearchScreenActions {
    override fun onIdentityActionClick(cloakId: Long) {
    }

    override fun onIdentityClick(cloakId: Long) {
    }

    override fun onQueryChanged(searchText: String) {
    }

    override fun onSearchActiveChanged(isSearchActive: Boolean) {
    }

    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onFilterClick() {
    }

    override fun onSortClick() {
    }

    override fun openNumberCleanup() {
    }

    override fun onContactClick(contactId: ContactId) {
    }

}
