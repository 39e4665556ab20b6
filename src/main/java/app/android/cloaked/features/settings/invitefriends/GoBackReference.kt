package app.android.cloaked.features.settings.invitefriends

/**
 * A function that calls the [InviteFriendsScreenAction.onBackClick] function.
 *
 * @property receiver The receiver of the [InviteFriendsScreenAction.onBackClick] call.
 */
private class GoBackReference(
    private val receiver: InviteFriendsScreenAction
) : () -> Unit {
    /**
     * Gives a stable callable that forwards to onBackClick on the receiver.
     */
    override fun invoke() {
        receiver.onBackClick()
    }
}
