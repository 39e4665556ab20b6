package app.android.cloaked.features.settings.invitefriends

/**
 * A function that calls the [InviteFriendsScreenAction.onRetry] function.
 *
 * @property receiver The receiver of the [InviteFriendsScreenAction.onRetry] call.
 */
private class OnBottomOfListReachedReference(
    private val receiver: InviteFriendsScreenAction
) : () -> Unit {
    /**
     * Gives a stable callable that forwards to onRetry, used to request the next
     * page.
     */
    override fun invoke() {
        receiver.onRetry()
    }
}
