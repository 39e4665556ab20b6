/*
 * Callbacks for the number cleanup screen: single and bulk removal, delete confirmation, and
 * paging at the list's end.
 */
package app.android.cloaked.features.search.numbercleanup

interface NumberCleanupActions {
    fun showRemoveAllBottomSheet()
    fun onItemRemoved(phoneId: Long)
    fun onNumberDeleteRequested(cloakId: Long, number: String)
    fun onDeleteConfirmed(cloakId: Long, number: String, phoneId: Long)
    fun onBottomOfListReached()
}
