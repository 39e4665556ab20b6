/*
 * Click handler that forwards to the view model's onCreateIdentityClicked.
 */
package app.android.cloaked.features.inbox

private class InboxEmptyStateCreateIdentity(private val actions: InboxViewModel) : () -> Unit {
    override fun invoke() = actions.onCreateIdentityClicked()
}
