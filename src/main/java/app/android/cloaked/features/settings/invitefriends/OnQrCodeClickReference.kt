package app.android.cloaked.features.settings.invitefriends

/**
 * A function that calls the [InviteFriendsScreenAction.onQrCodeClick] function.
 *
 * @property receiver The receiver of the [InviteFriendsScreenAction.onQrCodeClick] call.
 */
private class OnQrCodeClickReference(
    private val receiver: InviteFriendsScreenAction
) : () -> Unit {
    /**
     * Gives a stable callable that forwards each click to onQrCodeClick on the receiver.
     */
    override fun invoke() {
        receiver.onQrCodeClick()
    }
}
