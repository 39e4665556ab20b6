package app.android.cloaked.features.settings.invitefriends.qrcode

import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.ui.graphics.ImageBitmap

class FakeInviteFriendsQrCodeScreenViewModel :
    InviteFriendsQrCodeScreenState,
    InviteFriendsQrCodeScreenAction {
    /**
     * The flow starts at null, so previews show the empty frame with no code drawn.
     */
    override val state: MutableStateFlow<ImageBitmap?> = MutableStateFlow(null)

    override fun onDone() {
        // no-op
    }
}
