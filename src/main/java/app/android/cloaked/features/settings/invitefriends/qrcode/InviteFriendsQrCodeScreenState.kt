/*
 * Holds the QR bitmap the screen shows, which is null until one exists.
 */
package app.android.cloaked.features.settings.invitefriends.qrcode

import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.ui.graphics.ImageBitmap

interface InviteFriendsQrCodeScreenState {
    val state: MutableStateFlow<ImageBitmap?>
}
