/*
 * Defines the one action a search view sends: replacing the search term.
 */
package app.android.cloaked.features.search.company

interface CompanySearchActions {
    fun updateSearchTerm(searchTerm: String)
}
