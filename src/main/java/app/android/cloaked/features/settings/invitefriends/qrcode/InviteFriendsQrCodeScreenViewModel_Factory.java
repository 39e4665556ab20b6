/*
 * Implements b_2 with one get() method, which throws a NullPointerException every time it is
 * called.
 */
package app.android.cloaked.features.settings.invitefriends.qrcode;

import xb.b_2;

public final class InviteFriendsQrCodeScreenViewModel_Factory implements b_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
