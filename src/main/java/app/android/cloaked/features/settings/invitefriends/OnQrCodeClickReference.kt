package app.android.cloaked.features.settings.invitefriends

/**
 * A function that calls the [InviteFriendsScreenAction.onSendInvitation] function.
 *
 * @property receiver The receiver of the [InviteFriendsScreenAction.onSendInvitation] call.
 */
private class OnQrCodeClickReference(
    private val receiver: InviteFriendsScreenAction
) : () -> Unit {
    /**
     * Gives a stable callable that forwards each click to onSendInvitation on the receiver.
     */
    override fun invoke() {
        receiver.onSendInvitation()
    }
}
