/*
 * Implements b_2 with one get() method, which throws a NullPointerException on every call.
 */
package app.android.cloaked.features.settings.invitefriends;

import xb.b_2;

public final class InviteFriendsScreenViewModel_Factory implements b_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
