package app.android.cloaked.features.inbox

private class InboxEmptyStateCreateIdentity(private val actions: InboxActions) : () -> Unit {
    /**
     * Forwards the click straight to the create-identity action.
     */
    override fun invoke() = actions.onCreateIdentityClicked()
}
