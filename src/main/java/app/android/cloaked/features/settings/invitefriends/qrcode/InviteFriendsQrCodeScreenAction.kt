/*
 * Callback the QR screen uses when its done button is pressed.
 */
package app.android.cloaked.features.settings.invitefriends.qrcode

interface InviteFriendsQrCodeScreenAction {
    fun onDone()
}
