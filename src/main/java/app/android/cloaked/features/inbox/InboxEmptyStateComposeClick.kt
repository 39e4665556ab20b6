/*
 * Click handler that forwards to the actions' composeEmail call.
 */
package app.android.cloaked.features.inbox

private class InboxEmptyStateComposeClick(private val actions: InboxActions) : () -> Unit {
    override fun invoke() = actions.composeEmail()
}
