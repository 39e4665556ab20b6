/*
 * Holds the SavedStateHandle key for the term and the id of the raw-term row.
 */
package app.android.cloaked.features.search.company

internal object SearchKeys {
    const val CURRENT_SEARCH_TERM = "current_search_term"

    const val SEARCH_TERM_ID = "search_term_id"
}
