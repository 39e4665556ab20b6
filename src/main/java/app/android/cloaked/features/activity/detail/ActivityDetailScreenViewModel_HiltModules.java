/*
 * Groups two nested classes, one abstract and one final; every constructor is private, so none of
 * the three types can be instantiated from other classes.
 */
package app.android.cloaked.features.activity.detail;

public final class ActivityDetailScreenViewModel_HiltModules {
    private ActivityDetailScreenViewModel_HiltModules() {}

    public static abstract class BindsModule {
        private BindsModule() {}
    }

    public static final class KeyModule {
        private KeyModule() {}
    }
}
