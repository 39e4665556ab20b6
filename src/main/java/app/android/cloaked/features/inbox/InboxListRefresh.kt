/*
 * Refresh callback that forwards to the actions' refreshInbox call.
 */
package app.android.cloaked.features.inbox

private class InboxListRefresh(private val actions: InboxActions) : () -> Unit {
    override fun invoke() {
        actions.refreshInbox()
    }
}
