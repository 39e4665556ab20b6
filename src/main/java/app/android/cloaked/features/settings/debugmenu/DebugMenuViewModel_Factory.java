/*
 * Implements b_2 with one get() method, which throws a NullPointerException on every call.
 */
package app.android.cloaked.features.settings.debugmenu;

import xb.b_2;

public final class DebugMenuViewModel_Factory implements b_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
