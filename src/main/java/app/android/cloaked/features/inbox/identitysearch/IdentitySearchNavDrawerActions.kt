/*
 * Declares a sealed action contract whose only operation clears the search.
 */
package app.android.cloaked.features.inbox.identitysearch

sealed interface IdentitySearchNavDrawerActions {
    fun clearSearch()
}
