/*
 * Implements b_2 with one get() method, which throws a NullPointerException on every call.
 */
package app.android.cloaked.features.settings.onboarding;

import xb.b_2;

public final class AppOnBoardingViewModel_Factory implements b_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
