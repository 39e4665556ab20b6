package app.android.cloaked.features.settings.invitefriends

/**
 * A function that calls the [InviteFriendsScreenAction.goBack] function.
 *
 * @property receiver The receiver of the [InviteFriendsScreenAction.goBack] call.
 */
private class GoBackReference(
    private val receiver: InviteFriendsScreenAction
) : () -> Unit {
    /**
     * Gives a stable callable that forwards to goBack on the receiver.
     */
    override fun invoke() {
        receiver.goBack()
    }
}
