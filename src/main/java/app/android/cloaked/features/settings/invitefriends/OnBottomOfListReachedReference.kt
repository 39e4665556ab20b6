package app.android.cloaked.features.settings.invitefriends

/**
 * A function that calls the [InviteFriendsScreenAction.onBottomOfListReached] function.
 *
 * @property receiver The receiver of the [InviteFriendsScreenAction.onBottomOfListReached] call.
 */
private class OnBottomOfListReachedReference(
    private val receiver: InviteFriendsScreenAction
) : () -> Unit {
    /**
     * Gives a stable callable that forwards to onBottomOfListReached, used to request the next
     * page.
     */
    override fun invoke() {
        receiver.onBottomOfListReached()
    }
}
