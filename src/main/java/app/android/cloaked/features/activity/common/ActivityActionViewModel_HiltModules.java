/*
 * Groups two nested classes; every constructor here is private, so none of the three types can be
 * instantiated from other classes.
 */
package app.android.cloaked.features.activity.common;

public final class ActivityActionViewModel_HiltModules {
    private ActivityActionViewModel_HiltModules() {}

    public static abstract class BindsModule {
        private BindsModule() {}
    }

    public static final class KeyModule {
        private KeyModule() {}
    }
}
