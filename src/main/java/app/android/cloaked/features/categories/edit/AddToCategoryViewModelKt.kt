/*
 * Key under which the current search term is stored in saved state.
 */
package app.android.cloaked.features.categories.edit

const val KEY_CURRENT_SEARCH_TERM = "current_search_term"
