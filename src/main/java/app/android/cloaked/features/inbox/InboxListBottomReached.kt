/*
 * Callback for reaching the list's end; it asks the actions to load more inbox items.
 */
package app.android.cloaked.features.inbox

private class InboxListBottomReached(private val actions: InboxActions) : () -> Unit {
    override fun invoke() {
        actions.loadMoreInboxItems()
    }
}
